/*
 * Checks the two registries. A class registered by name is created on the first get, and the same
 * instance is returned afterwards. An instance set directly is handed back as is, and an unknown
 * key gives null.
 */
package service.interfaces;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import business.interfaces.BusinessTransfer;

import com.zallalix.app.base.businessimpl.FlowRemindImpl;
import com.zallalix.app.base.serviceimpl.LiveImpl;

import org.junit.Test;

/** The registries hand out the implementation registered under a key, as ZgxtAppProxy registers them, once per key. */
public class TransferTest {

    @Test
    public void serviceTransferCreatesTheRegisteredClassOnce() {
        ServiceTransfer transfer = ServiceTransfer.$();
        transfer.setImplClassName("live", "com.zallalix.app.base.serviceimpl.LiveImpl");
        assertTrue(transfer.getLive() instanceof LiveImpl);
        // The typed getter and getImplClass("live") return the same object, so both read one
        // cached instance.
        assertSame(transfer.getLive(), transfer.getImplClass("live"));

        Object push = new Object();
        transfer.setImplClassInstance("push", push);
        assertSame(push, transfer.getImplClass("push"));
        assertNull(transfer.getImplClass("no-such-key"));
    }

    @Test
    public void businessTransferCreatesTheRegisteredClassOnce() {
        BusinessTransfer transfer = BusinessTransfer.$();
        transfer.setImpl("flowRemind", "com.zallalix.app.base.businessimpl.FlowRemindImpl");
        assertTrue(transfer.getFlowRemind() instanceof FlowRemindImpl);
        // Repeated calls return one instance rather than creating a new one each time.
        assertSame(transfer.getFlowRemind(), transfer.getFlowRemind());
        // The created FlowRemind implementation answers false from isAllowFlowRemind.
        assertFalse(transfer.getFlowRemind().isAllowFlowRemind());
    }
}
