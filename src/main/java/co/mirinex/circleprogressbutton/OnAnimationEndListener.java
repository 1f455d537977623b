/*
 * Package-private callback whose one method, with no arguments, signals that an animation has
 * ended.
 */
package co.mirinex.circleprogressbutton;

interface OnAnimationEndListener {
	
	void onAnimationEnd();

}
