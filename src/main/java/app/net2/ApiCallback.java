package app.net2;

public interface ApiCallback {

	public void onSuccess(Object results);
	
	public void onError(int errcode, String errDesc);
}
