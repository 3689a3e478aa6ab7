/*
 * Declares the two outcomes an asynchronous HttpCall reports: a transport failure or a response.
 */
package ybad;

import java.io.IOException;

public interface HttpCallback{

    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response);
}
