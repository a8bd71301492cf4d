/*
 * Callback base with five empty hooks; subclasses override only the ones they need.
 */
package app.session;

abstract public class SimpleListener {

	public void onMessage(String message) {}
	public void onCode(int code) {}
	public void onComplete() {}
	public void onFailure(String error) {}
	public void onCancel() {}
}
