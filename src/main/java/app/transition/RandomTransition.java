/*
 * Sets only transitionName; getShaderHead and getShaderBody come unchanged from TransitionBase.
 */
package app.transition;

public class RandomTransition extends TransitionBase{

   public RandomTransition(){
       transitionName="RandomTransition";
   }
}
