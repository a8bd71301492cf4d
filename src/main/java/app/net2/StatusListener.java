/*
 * Listener told either a finished result string or an error message.
 */
package app.net2;

public interface StatusListener {

	public void onFinish(String result);
	
	public void onError(String error) ;
}
