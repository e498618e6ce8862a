/*
 * Checks that a GetNewCustomersRequest for page 0, run while the server is stopped, reports
 * exactly one errorResponse to its callback; the callback is a dynamic proxy that records
 * errorResponse's first argument and returns null from every method.
 */
package com.obrevia.binmanager.restCommunication.requests;

import static org.junit.Assert.assertEquals;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.restCommunication.RestActionInterface;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class GetNewCustomersRequestTest extends AppTest {
    @Test
    public void pageThatGetsNoAnswerIsReportedAsAnError() throws Exception {
        logIn();
        server.stop();
        List<String> errors = new CopyOnWriteArrayList<>();
        Manager.Companion.getManagerInstance().runTask(new GetNewCustomersRequest(app, 0, (RestActionInterface)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{RestActionInterface.class}, (p, m, a) -> {
                    if (m.getName().equals("errorResponse")) errors.add((String) a[0]);
                    return null;
                })));
        waitFor(() -> !errors.isEmpty());
        assertEquals(1, errors.size());
    }
}
