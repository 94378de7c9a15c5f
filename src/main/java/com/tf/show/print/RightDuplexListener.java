package com.tf.show.print;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RightDuplexListener implements ItemListener {
   
   private final PrintDuplexPane owner;

   RightDuplexListener(final PrintDuplexPane owner) {
      this.owner = owner;
   }

   public void itemStateChanged(ItemEvent arg0) {
      if(arg0.getStateChange()==ItemEvent.SELECTED){
         owner.backReversed = true;
         owner.rightDuplexImage.setBackReversed(owner.backReversed);
         owner.rightDuplexImage.repaint();
      }
      else if(arg0.getStateChange()==ItemEvent.DESELECTED){
         owner.backReversed = false;
         owner.rightDuplexImage.setBackReversed(owner.backReversed);
         owner.rightDuplexImage.repaint();
       }
   }
}
