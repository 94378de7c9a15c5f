package com.tf.show.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HandoutLayoutListener implements ActionListener {
   
   private final TFPrintHandoutsPane owner;

   HandoutLayoutListener(final TFPrintHandoutsPane owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent arg0) {
      final int selected = owner.layoutCombo.getSelectedIndex();
      owner.preview.setLayoutIndex(selected);
      switch (selected) {
         case 0:
         case 1:
            owner.horizontalButton.setEnabled(false);
            owner.verticalButton.setEnabled(false);
            break;
         case 2:
         case 3:
         case 4:
            owner.horizontalButton.setEnabled(true);
            owner.verticalButton.setEnabled(true);
            break;
      }
      owner.preview.repaint();
   }
}
