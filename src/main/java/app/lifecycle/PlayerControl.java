/*
 * Declares three calls an implementer must provide: pause, resume, and set a title.
 */
package app.lifecycle;

public interface PlayerControl {
	void pause();

	void resume();

	void setTitle(String title);
}
