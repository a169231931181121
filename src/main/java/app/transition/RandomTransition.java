/*
 * Sets only transitionName; getHeaderShader and getMainShader come unchanged from TransitionBase.
 */
package app.transition;

public class RandomTransition extends TransitionBase{

   public RandomTransition(){
       transitionName="RandomTransition";
   }
}
