/*
 * Callback pair receiving either a typed result or an error code with its description.
 */
package app.net2;

public interface ApiCallback<T> {

	public void onSuccess(T results);
	
	public void onError(int errcode, String errDesc);
}
