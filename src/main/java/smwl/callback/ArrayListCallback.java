/*
 * Callback interface that hands one raw ArrayList to onResult.
 */
package smwl.callback;

import java.util.ArrayList;

public interface ArrayListCallback {
  void onResult(ArrayList list);
}
