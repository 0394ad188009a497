/*
 * Holds a single trace client built from App.get() when the class initializes, set to the HTTP
 * protocol. startTrace and stopTrace pass null for task and listener. release() stops, clears and
 * drops the client, and after that both calls do nothing until getTraceClient() builds a new one.
 */
package com.fennovel.carthings.depens;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.model.ProtocolType;
import com.fennovel.carthings.App;

public class TraceHelper {
    private LBSTraceClient mTraceClient;

    private final static TraceHelper ourInstance = new TraceHelper();

    public static TraceHelper get() {
        return ourInstance;
    }

    private TraceHelper() {
        getTraceClient();
    }

    public LBSTraceClient getTraceClient() {
        if (mTraceClient == null) {
            mTraceClient = new LBSTraceClient(App.get());
            mTraceClient.setProtocolType(ProtocolType.HTTP);
        }
        return mTraceClient;
    }

    public void startTrace() {
        if (mTraceClient == null)
            return;
        mTraceClient.startTrace(/*traceTask*/null, /*traceListener*/null);
    }

    public void stopTrace() {
        if (mTraceClient == null)
            return;
        mTraceClient.stopTrace(null, null);
    }

    public void release() {

        stopTrace();
        if (mTraceClient == null)
            return;
        mTraceClient.clear();
        mTraceClient = null;
    }
}
