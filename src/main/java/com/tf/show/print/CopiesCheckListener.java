package com.tf.show.print;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CopiesCheckListener implements ItemListener {
   
   private final TFPrintCopiesPane owner;

   CopiesCheckListener(final TFPrintCopiesPane owner) {
      this.owner = owner;
   }

   public void itemStateChanged(ItemEvent arg0) {
      if(arg0.getStateChange()==ItemEvent.SELECTED){
         owner.collate=true;
         owner.collateImage.setCollate(owner.collate);
         owner.collateImage.repaint();
      }
      else if(arg0.getStateChange()==ItemEvent.DESELECTED){
         owner.collate=false;
         owner.collateImage.setCollate(owner.collate);
         owner.collateImage.repaint();
       }
   }
}
