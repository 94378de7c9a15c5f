package com.tf.show.ppt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.hslf.model.textproperties.TextProp;
import org.apache.poi.hslf.model.textproperties.TextPropCollection;
import org.apache.poi.hslf.record.AnimationInfo;
import org.apache.poi.hslf.record.ColorSchemeAtom;
import org.apache.poi.hslf.record.RecordTypes;
import org.apache.poi.hslf.usermodel.HSLFBackground;
import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFMasterSheet;
import org.apache.poi.hslf.usermodel.HSLFNotes;
import org.apache.poi.hslf.usermodel.HSLFPictureData;
import org.apache.poi.hslf.usermodel.HSLFPictureShape;
import org.apache.poi.hslf.usermodel.HSLFShape;
import org.apache.poi.hslf.usermodel.HSLFSheet;
import org.apache.poi.hslf.usermodel.HSLFSimpleShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTable;
import org.apache.poi.hslf.usermodel.HSLFTableCell;
import org.apache.poi.hslf.usermodel.HSLFTextParagraph;
import org.apache.poi.hslf.usermodel.HSLFTextRun;
import org.apache.poi.hslf.usermodel.HSLFTextShape;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.sl.usermodel.Placeholder;
import org.apache.poi.sl.usermodel.ShapeContainer;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.sl.usermodel.TableCell;
import org.apache.poi.sl.usermodel.TextParagraph.TextAlign;
import org.apache.poi.sl.usermodel.TextShape.TextPlaceholder;
import org.apache.poi.sl.usermodel.VerticalAlignment;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.TextBoxProperties;
import com.tf.drawing.util.ShapeTypes;
import com.tf.show.PresentationHost;
import com.tf.show.common.MasterSlide;
import com.tf.show.common.ShowContext;
import com.tf.show.common.ShowDocument;
import com.tf.show.drawing.PlaceholderInfo;
import com.tf.show.drawing.PlaceholderShape;
import com.tf.show.drawing.ShowShape;
import com.tf.show.drawing.TableShape;
import com.tf.show.drawing.TextHolderShape;
import com.tf.show.drawing.TextShapeData;
import com.tf.show.text.ParagraphStyle;
import com.tf.show.text.TextAttributes;
import com.tf.show.text.TextDocument;
import com.tf.show.text.TextException;
import com.tf.show.text.TextStyleUtil;

/**
 * Builds a ShowDocument from PptSlideData: the masters with their colour schemes,
 * backgrounds and text styles, then the slides with their shapes. Units: POI gives
 * points, the model takes twips.
 */
public class PptDocumentLoader {

    /** The text kinds whose master styles are read. */
    private static final int[] TEXT_KINDS = { 0, 1, 4, 5, 6 };

    private final ShowDocument document;
    private final PptSlideData slideData;
    private final Map masters = new HashMap();
    private final Map slideMasters = new HashMap();

    public PptDocumentLoader(PptSlideData slideData) {
        this(new ShowDocument(), slideData);
    }

    public PptDocumentLoader(ShowDocument document, PptSlideData slideData) {
        this.document = document;
        this.slideData = slideData;
        HSLFSlideShow show = slideData.getSlideShow();
        Dimension size = show.getPageSize();
        document.getPageSetup().setSlideSize(new Dimension(size.width * 20, size.height * 20));
        for (HSLFMasterSheet sheet : show.getSlideMasters()) {
            loadMaster(sheet, false);
        }
        for (HSLFMasterSheet sheet : show.getTitleMasters()) {
            loadMaster(sheet, true);
        }
        for (HSLFSlide s : show.getSlides()) {
            ShowContext slide = new ShowContext(document, layoutOf(s), false);
            slide.getProperties().setHidden(s.isHidden());
            slide.setShowMasterShapes(s.getFollowMasterObjects());
            if (!s.getFollowMasterBackground()) {
                slide.setBackground(backgroundOf(s));
            }
            loadShapes(s.getShapes(), slide.getShapes(), slide);
            if (s.getNotes() != null) {
                slide.setNotes(notesOf(s.getNotes()));
            }
            slideMasters.put(slide, s.getMasterSheet());
            document.applyContext(slide, document.getSlideCount());
        }
    }

    /**
     * The text of a notes page: that of its notes body, as plain text.
     */
    private static String notesOf(HSLFNotes notes) {
        StringBuilder text = new StringBuilder();
        for (List<HSLFTextParagraph> paragraphs : notes.getTextParagraphs()) {
            if (!paragraphs.isEmpty() && paragraphs.get(0).getRunType() == TextPlaceholder.NOTES.nativeId) {
                text.append(text.length() > 0 ? "\n" : "").append(HSLFTextParagraph.getText(paragraphs));
            }
        }
        return text.toString();
    }

    public ShowDocument getDocument() {
        return document;
    }

    /**
     * Links each slide to the master (slide or title master) it follows.
     */
    public void finishLoading() {
        for (Iterator it = slideMasters.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            ((ShowContext) entry.getKey()).setMaster((MasterSlide) masters.get(entry.getValue()));
        }
    }

    /**
     * The host's status bar shows where the loaded document stands (slide 1 of n).
     */
    public void applyTo(PresentationHost host) {
        host.updateStatusBar();
    }

    // ---------------------------------------------------------------- masters

    private void loadMaster(HSLFMasterSheet sheet, boolean titleMaster) {
        MasterSlide master = new MasterSlide(document, titleMaster);
        ColorSchemeAtom atom = sheet.getColorScheme();
        Color[] scheme = new Color[8];
        for (int i = 0; i < scheme.length; i++) {
            scheme[i] = colorOf(atom.getColor(i));
        }
        master.setColorScheme(scheme);
        master.setBackground(backgroundOf(sheet));
        for (int i = 0; i < TEXT_KINDS.length; i++) {
            for (int level = 0; level < 5; level++) {
                master.setTextStyle(TEXT_KINDS[i], level, textStyle(sheet, TEXT_KINDS[i], level, scheme));
            }
        }
        masters.put(sheet, master);
        document.applyContext(master, document.getShowCount());
        loadShapes(sheet.getShapes(), master.getShapes(), master);
    }

    private TextAttributes textStyle(HSLFMasterSheet sheet, int kind, int level, Color[] scheme) {
        TextAttributes style = new ParagraphStyle();
        TextProp size = prop(sheet, kind, level, "font.size", true); //$NON-NLS-1$
        if (size != null) {
            style.setAttribute(TextStyleUtil.FONT_SIZE, Double.valueOf(size.getValue()));
        }
        TextProp font = prop(sheet, kind, level, "font.index", true); //$NON-NLS-1$
        if (font != null && sheet.getSlideShow().getFont(font.getValue()) != null) {
            style.setAttribute(TextStyleUtil.FONT_NAME, sheet.getSlideShow().getFont(font.getValue()).getTypeface());
        }
        TextProp color = prop(sheet, kind, level, "font.color", true); //$NON-NLS-1$
        if (color != null) {
            // the index byte: a scheme colour below 8, 0xFE for an RGB value
            int index = color.getValue() >>> 24;
            style.setAttribute(TextStyleUtil.COLOR, index < 8 ? scheme[index] : colorOf(color.getValue()));
        }
        TextProp flags = prop(sheet, kind, level, "char_flags", true); //$NON-NLS-1$
        if (flags != null) {
            style.setAttribute(TextStyleUtil.BOLD, Boolean.valueOf((flags.getValue() & 1) != 0));
            style.setAttribute(TextStyleUtil.ITALIC, Boolean.valueOf((flags.getValue() & 2) != 0));
            style.setAttribute(TextStyleUtil.UNDERLINE, Boolean.valueOf((flags.getValue() & 4) != 0));
        }
        TextProp bullet = prop(sheet, kind, level, "bullet.char", false); //$NON-NLS-1$
        TextProp paragraphFlags = prop(sheet, kind, level, "paragraph_flags", false); //$NON-NLS-1$
        if (bullet != null && paragraphFlags != null && (paragraphFlags.getValue() & 1) != 0) {
            style.setAttribute(TextStyleUtil.BULLET, Character.valueOf((char) bullet.getValue()));
        }
        TextProp alignment = prop(sheet, kind, level, "alignment", false); //$NON-NLS-1$
        if (alignment != null) {
            style.setAttribute(TextStyleUtil.ALIGNMENT, Integer.valueOf(alignment.getValue()));
        }
        return style;
    }

    private static TextProp prop(HSLFMasterSheet sheet, int kind, int level, String name, boolean character) {
        TextPropCollection props = sheet.getPropCollection(kind, level, name, character);
        return props == null ? null : props.findByName(name);
    }

    // ---------------------------------------------------------------- slides and shapes

    private static int layoutOf(HSLFSlide slide) {
        switch (slide.getSlideRecord().getSlideAtom().getSSlideLayoutAtom().getGeometryType()) {
            case TITLE_SLIDE:
                return ShowContext.LAYOUT_TITLE;
            case TITLE_ONLY:
                return ShowContext.LAYOUT_TITLE_ONLY;
            case BLANK_SLIDE:
                return ShowContext.LAYOUT_BLANK;
            default:
                return ShowContext.LAYOUT_TEXT;
        }
    }

    private static Color backgroundOf(HSLFSheet sheet) {
        HSLFBackground background = sheet.getBackground();
        return background == null ? null : background.getFill().getForegroundColor();
    }

    /** A colour stored as 0xBBGGRR. */
    private static Color colorOf(int bgr) {
        return new Color(bgr & 0xFF, (bgr >> 8) & 0xFF, (bgr >> 16) & 0xFF);
    }

    private void loadShapes(List shapes, IShapeList to, ShowContext slide) {
        for (int i = 0; i < shapes.size(); i++) {
            DrawingShape shape = loadShape((HSLFShape) shapes.get(i), slide);
            if (shape != null) {
                to.add(shape);
            }
        }
    }

    private DrawingShape loadShape(HSLFShape s, ShowContext slide) {
        DrawingShape shape;
        if (s instanceof HSLFTable) {
            shape = loadTable((HSLFTable) s, slide);
        } else if (s instanceof HSLFGroupShape) {
            GroupShape group = new GroupShape();
            loadShapes(((HSLFGroupShape) s).getShapes(), group.getChildren(), slide);
            for (int i = 0; i < group.getChildren().size(); i++) {
                group.getChildren().get(i).setContainer(group);
            }
            shape = group;
        } else if (s instanceof HSLFSimpleShape) {
            shape = loadSimpleShape((HSLFSimpleShape) s);
        } else {
            return null;
        }
        ShapeType type = s.getShapeType();
        shape.setShapeType(s instanceof HSLFPictureShape ? ShapeTypes.PICTURE_FRAME : type == null ? 0 : type.nativeId);
        Rectangle2D anchor = anchorOf(s);
        shape.setAnchor(new Rectangle((int) Math.round(anchor.getX() * 20), (int) Math.round(anchor.getY() * 20),
                (int) Math.round(anchor.getWidth() * 20), (int) Math.round(anchor.getHeight() * 20)));
        shape.setRotation(s.getRotation());
        shape.setFlipHorizontal(s.getFlipHorizontal());
        shape.setFlipVertical(s.getFlipVertical());
        AnimationInfo animation = s.getClientDataRecord(RecordTypes.AnimationInfo.typeID);
        shape.setAnimationOrder(animation == null ? 0 : animation.getAnimationInfoAtom().getOrderID());
        shape.setContext(slide);
        shape.setId(document.nextShapeId());
        return shape;
    }

    /** The anchor on the slide: the anchors of group children are in the group's own coordinates. */
    private static Rectangle2D anchorOf(HSLFShape s) {
        Rectangle2D r = s.getAnchor();
        ShapeContainer parent = s.getParent();
        while (parent instanceof HSLFGroupShape && !(parent instanceof HSLFTable)) {
            HSLFGroupShape group = (HSLFGroupShape) parent;
            Rectangle2D outer = group.getAnchor();
            Rectangle2D inner = group.getInteriorAnchor();
            double sx = inner.getWidth() == 0 ? 1 : outer.getWidth() / inner.getWidth();
            double sy = inner.getHeight() == 0 ? 1 : outer.getHeight() / inner.getHeight();
            r = new Rectangle2D.Double(outer.getX() + (r.getX() - inner.getX()) * sx,
                    outer.getY() + (r.getY() - inner.getY()) * sy, r.getWidth() * sx, r.getHeight() * sy);
            parent = group.getParent();
        }
        return r;
    }

    private ShowShape loadSimpleShape(HSLFSimpleShape s) {
        int type = placeholderType(s.getPlaceholder());
        ShowShape shape;
        if (type >= 0) {
            int kind = PlaceholderShape.getTextKind(type);
            shape = new TextHolderShape(type, -1);
            shape.setUserObject(new PlaceholderInfo(kind, type, true, kind == PlaceholderShape.TITLE
                    || kind == PlaceholderShape.CENTER_TITLE));
        } else {
            shape = new ShowShape();
        }
        if (s instanceof HSLFPictureShape) {
            HSLFPictureData picture = ((HSLFPictureShape) s).getPictureData();
            shape.setLinkedData(picture == null ? null : picture.getData());
            return shape;
        }
        shape.setColor(s.getFillColor());
        shape.setLineColor(s.getLineColor());
        shape.setLineWidth((int) Math.round(s.getLineWidth() * 20));
        if (s instanceof HSLFTextShape) {
            loadText((HSLFTextShape) s, shape, type);
        }
        return shape;
    }

    private static int placeholderType(Placeholder placeholder) {
        if (placeholder == null) {
            return -1;
        }
        switch (placeholder) {
            case TITLE:
                return PlaceholderShape.TITLE;
            case BODY:
                return PlaceholderShape.BODY;
            case CENTERED_TITLE:
                return PlaceholderShape.CENTER_TITLE;
            case SUBTITLE:
                return PlaceholderShape.CENTER_BODY;
            case DATETIME:
                return PlaceholderShape.DATE;
            case SLIDE_NUMBER:
                return PlaceholderShape.SLIDE_NUMBER;
            case FOOTER:
                return PlaceholderShape.FOOTER;
            default:
                return -1;
        }
    }

    private TableShape loadTable(HSLFTable t, ShowContext slide) {
        TableShape table = new TableShape(t.getNumberOfRows(), t.getNumberOfColumns());
        for (int row = 0; row < t.getNumberOfRows(); row++) {
            for (int column = 0; column < t.getNumberOfColumns(); column++) {
                HSLFTableCell cell = t.getCell(row, column);
                DrawingShape shape = cell == null ? null : loadShape(cell, slide);
                if (shape != null) {
                    shape.setContainer(table);
                    shape.setLineColor(cell.getBorderColor(TableCell.BorderEdge.top));
                    Double width = cell.getBorderWidth(TableCell.BorderEdge.top);
                    shape.setLineWidth(width == null ? 0 : (int) Math.round(width.doubleValue() * 20));
                }
                table.getCells().add(shape);
            }
        }
        return table;
    }

    // ---------------------------------------------------------------- text

    private void loadText(HSLFTextShape s, ShowShape shape, int type) {
        List paragraphs = s.getTextParagraphs();
        String raw = s.getRawText();
        if (type < 0 && s.getShapeType() != ShapeType.TEXT_BOX && (raw == null || raw.trim().length() == 0)) {
            return; // an auto shape without text
        }
        TextDocument text = document.createTextDocument(type < 0 ? 4 : PlaceholderShape.getTextKind(type), 0);
        int offset = 0;
        for (int i = 0; i < paragraphs.size(); i++) {
            HSLFTextParagraph p = (HSLFTextParagraph) paragraphs.get(i);
            int start = offset;
            for (HSLFTextRun run : p.getTextRuns()) {
                String chunk = run.getRawText().replace("\r", "").replace('\u000b', '\n'); //$NON-NLS-1$ //$NON-NLS-2$
                offset = append(text, offset, chunk, runAttributes(run));
            }
            if (i < paragraphs.size() - 1) {
                offset = append(text, offset, "\n", null); //$NON-NLS-1$
            }
            text.applyParagraphAttributes(start, offset - start, paragraphStyle(p), true);
        }
        shape.setTextData(new TextShapeData(text));

        TextBoxProperties properties = new TextBoxProperties();
        VerticalAlignment anchor = s.getVerticalAlignment();
        properties.setAnchor(anchor == VerticalAlignment.MIDDLE ? 1 : anchor == VerticalAlignment.BOTTOM ? 2 : 0);
        properties.setFitMode(s.getWordWrap() ? TextBoxProperties.FIT_WRAP : TextBoxProperties.FIT_NONE);
        shape.setTextProperties(properties);
    }

    private static int append(TextDocument text, int offset, String chunk, TextAttributes attributes) {
        try {
            text.insertText(offset, chunk, attributes);
        } catch (TextException e) {
            throw new IllegalStateException(e); // offset is always the end of the text
        }
        return offset + chunk.length();
    }

    private static TextAttributes runAttributes(HSLFTextRun run) {
        TextAttributes attributes = new TextAttributes();
        attributes.setAttribute(TextStyleUtil.FONT_NAME, run.getFontFamily());
        attributes.setAttribute(TextStyleUtil.FONT_SIZE, run.getFontSize());
        attributes.setAttribute(TextStyleUtil.BOLD, Boolean.valueOf(run.isBold()));
        attributes.setAttribute(TextStyleUtil.ITALIC, Boolean.valueOf(run.isItalic()));
        attributes.setAttribute(TextStyleUtil.UNDERLINE, Boolean.valueOf(run.isUnderlined()));
        PaintStyle.SolidPaint color = run.getFontColor();
        if (color != null) {
            attributes.setAttribute(TextStyleUtil.COLOR, color.getSolidColor().getColor());
        }
        return attributes;
    }

    private static ParagraphStyle paragraphStyle(HSLFTextParagraph p) {
        ParagraphStyle style = new ParagraphStyle();
        TextAlign align = p.getTextAlign();
        TextStyleUtil.setAlignment(style, align == TextAlign.CENTER ? 1 : align == TextAlign.RIGHT ? 2
                : align == TextAlign.JUSTIFY ? 3 : 0);
        if (p.getIndentLevel() > 0) {
            style.setAttribute(TextStyleUtil.LEVEL, Integer.valueOf(p.getIndentLevel()));
        }
        if (p.isBullet() && p.getBulletChar() != null) {
            style.setAttribute(TextStyleUtil.BULLET, p.getBulletChar());
        } else {
            style.setAttribute(TextStyleUtil.BULLET, Boolean.FALSE);
        }
        Double spacing = p.getLineSpacing();
        if (spacing != null && spacing.doubleValue() > 0) {
            style.setAttribute(TextStyleUtil.LINE_SPACING, spacing);
        }
        Double before = p.getSpaceBefore();
        if (before != null && before.doubleValue() < 0) {
            style.setAttribute(TextStyleUtil.SPACE_BEFORE, Double.valueOf(-before.doubleValue()));
        }
        Double after = p.getSpaceAfter();
        if (after != null && after.doubleValue() < 0) {
            style.setAttribute(TextStyleUtil.SPACE_AFTER, Double.valueOf(-after.doubleValue()));
        }
        return style;
    }
}
