/*
 * Fans one request's result out to a set of StatusListeners, choosing the callback by status code.
 * onResponse ignores results whose RequestInfo differs from the one given at construction.
 */
package com.baidu.searchbox.aps.net.http;

import java.util.HashSet;
import java.util.List;

public class ListenerDispatcher<R> implements ResultListener<R> {

    /**
     * A HashSet, so a listener added twice is called once per event, and the call order is not
     * defined.
     */
    private HashSet<StatusListener<R>> listeners = new HashSet<StatusListener<R>>();
    protected final RequestInfo requestInfo;

    public ListenerDispatcher(RequestInfo info, StatusListener<R> listener) {
        super();
        this.requestInfo = info;
        if(listener != null) {
            addListener(listener);
        }
    }
    
    protected void dispatchStatus(int status) {
        for (StatusListener<R> listener : listeners) {
            listener.onStatus(status);
        }
    }
    
    protected void dispatchHeaders(int status, List<HttpParam<String>> headers) {
        for (StatusListener<R> listener : listeners) {
            listener.onStatusHeaders(status, headers);
        }
    }
    
    protected void dispatchData(int status, List<HttpParam<String>> headers, R result) {
        for (StatusListener<R> listener : listeners) {
            listener.onStatusData(status, headers, result);
        }
    }
    
    @Override
    public void onResponse(RequestInfo info, int status, List<HttpParam<String>> headers, R result) {
        // Equality compares url, type, time and auth, not headers.
        if(requestInfo.equals(info)) {
            // Status 200 to 207 with a value calls onStatusData, and without one calls
            // onStatusHeaders. Any other code, such as -1 for no network or 404 for a failed
            // request, calls onStatus.
            switch(status) {
                case 200:
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207: {
                    if(result != null) {
                        dispatchData(status, headers, result);
                    } else {
                        dispatchHeaders(status, headers);
                    }
                } break;
                
                default: {
                    dispatchStatus(status);
                }
            }
        }
    }

    public boolean addListener(StatusListener<R> listener) {
       return listeners.add(listener);
    }
}
