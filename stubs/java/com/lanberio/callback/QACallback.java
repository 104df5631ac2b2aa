/* Stand-in for the live-class SDK's QACallback (not served): questions added to or removed from the Q&A list. */
package com.lanberio.callback;

import java.util.List;

public interface QACallback {
    void addQa(List list);

    void removeQa(String id);
}
