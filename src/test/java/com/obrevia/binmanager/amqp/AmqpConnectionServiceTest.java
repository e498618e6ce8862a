/*
 * Tests the push connection of AmqpConnectionService against a local RabbitMQ broker. Before each
 * test the driver logs in, the stored mq config gives the queue name, and the service is started
 * from the intent that restart records. The test then waits until the queue has a consumer, since
 * only from then on do published changes reach the app. Each test publishes one change and waits
 * for the app to store it in realm, or in one case to list it on screen. After each test the
 * service is destroyed and its queue is deleted.
 */
package com.obrevia.binmanager.amqp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.MessagesList;
import com.obrevia.binmanager.amqp.data.AmqpConfigModel;
import com.obrevia.binmanager.data.Message;
import com.obrevia.binmanager.model.CustomerModel;
import com.obrevia.binmanager.model.NotSyncBinTaskModel;
import com.obrevia.binmanager.model.TaskModel;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.rest.RestCommands;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The push connection as the app runs it: the driver logs in through Auth (which stores the login
 * answer's mq), AmqpConnectionService.restart starts the service, its InputAmqpConnection binds a
 * queue to wis.direct on the local RabbitMQ, and the company server stand-in publishes changes.
 */
public class AmqpConnectionServiceTest extends AppTest {
    private ServiceController<AmqpConnectionService> service;
    /**
     * Stored so that teardown deletes the queue this test's service used.
     */
    private String queue;

    @Before
    public void logInAndConnect() throws Exception {
        logIn();
        // Auth stores the session before the mq settings
        waitFor(() -> app.getSharedPreferences("AmqpConfigs", 0).contains("AmqpConfigsValue"));
        // The queue name is read from the config that login stored, so it matches the queue the
        // service declares.
        queue = AmqpConfigModel.getAmqpConfig(app).getLocalQueueName();
        // restart only requests a start. Robolectric records the intent instead of running the
        // service, so the test takes that intent and drives create and startCommand itself.
        AmqpConnectionService.restart(app);
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(AmqpConnectionService.class, started).create().startCommand(0, 1);
        // Messages published before the queue is bound and consumed never reach the app, so every
        // test waits here first.
        awaitConsumer();
    }

    @After
    public void disconnect() throws Exception {
        service.destroy();
        // A ConnectionFactory with default settings connects to the local broker. The queue is
        // deleted so that the next test starts with an empty queue.
        try (Connection connection = new ConnectionFactory().newConnection(); Channel channel = connection.createChannel()) {
            channel.queueDelete(queue);
        }
    }

    /** Bounded: until the service's queue has its consumer, which comes after the bindings. */
    private void awaitConsumer() throws Exception {
        try (Connection connection = new ConnectionFactory().newConnection()) {
            // At most 200 tries 50 ms apart, about 10 s in all, before the test fails.
            for (int i = 0; i < 200; i++) {
                try (Channel channel = connection.createChannel()) {
                    // queueDeclarePassive throws while the queue does not exist, and once it
                    // exists it reports how many consumers are attached.
                    if (channel.queueDeclarePassive(queue).getConsumerCount() > 0) return;
                } catch (Exception notDeclaredYet) {
                    // the passive declare closes the channel while the queue is missing
                }
                Thread.sleep(50);
            }
        }
        fail("no consumer on " + queue);
    }

    @Test
    public void messageForTheUserIsStoredAndListed() throws Exception {
        server.publishMessage(7, "101", "Bins", "Put the bins out early");
        // Storing happens on the service's side, so the test waits for the row in realm before it
        // opens the list.
        waitFor(() -> realm.where(Message.class).equalTo("messageId", 3).findFirst() != null);
        MessagesList list = Robolectric.buildActivity(MessagesList.class,
                new Intent(app, MessagesList.class).putExtra("CUSTOMER_ID_EXTRA", 101)).setup().get();
        ListView listView = list.findViewById(R.id.messagesListView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Each row is built with no recycled view; the rows are TextViews, so their text can
            // be read.
            rows.add(((TextView) listView.getAdapter().getView(i, null, listView)).getText().toString());
        }
        // Only the end of the row is checked, because the part before the colon is not fixed by
        // this test.
        assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.endsWith(": \n\tPut the bins out early")));
    }

    @Test
    public void customerChangeUpdatesStoredCustomer() throws Exception {
        server.renameCustomer(101, "Alice Black");
        // Waits until the customer row exists, then checks that the new name replaced the old one.
        waitFor(() -> CustomerModel.getById(realm, 101) != null);
        assertEquals("Alice Black", CustomerModel.getById(realm, 101).getName());
    }

    @Test
    public void taskChangeReplacesTasksAndEmptyListRemovesThem() throws Exception {
        // Loads the two tasks through the REST path first, so that there is something for the
        // change to replace.
        RestCommands.getOrderTasks(app);
        waitFor(() -> TaskModel.load(realm).size() == 2);
        server.changeTaskNote("C1001", "Ring the bell");
        // the subscriber replaces the customer's tasks, so for a moment there are none
        waitFor(() -> TaskModel.getByCustomerID(realm, "C1001") != null
                && "Ring the bell".equals(TaskModel.getByCustomerID(realm, "C1001").getTaskNote()));
        assertEquals("Ring the bell", TaskModel.getByCustomerID(realm, "C1001").getTaskNote());
        server.removeTasks("C1002");
        // Removal is asynchronous, so the test waits for the task to disappear; the other
        // customer's task must remain.
        waitFor(() -> TaskModel.getByCustomerID(realm, "C1002") == null);
        assertNull(TaskModel.getByCustomerID(realm, "C1002"));
        assertEquals(1, TaskModel.load(realm).size());
    }

    @Test
    public void taskChangeWithTwoTasksKeepsPendingBinTasksAndEachTasksOwnJobNotDone() throws Exception {
        RestCommands.getOrderTasks(app);
        // Task 503 is waited for, so that both bin tasks have been loaded before one of them is
        // changed.
        waitFor(() -> NotSyncBinTaskModel.getNotSyncBinTaskById(realm, 503) != null);
        // Marks bin task 502 as not done, so the test can check that the change keeps this pending
        // state.
        realm.executeTransaction(r -> NotSyncBinTaskModel.getNotSyncBinTaskById(r, 502).setJobNotDone(true));
        // Builds a TaskChanged body by hand: customer C1002 with two tasks, "Swap" holding bin
        // task 502 and bin 22, and "Check" holding 503 and bin 23.
        String task = "{\"customer_id\":\"C1002\",\"task_note\":\"%s\",\"tasks\":[{\"id\":%d,\"bin_id\":%d}]}";
        String body = "{\"data\":{\"customer_id\":\"C1002\",\"Tasks\":["
                + String.format(task, "Swap", 502, 22) + "," + String.format(task, "Check", 503, 23) + "]}}";
        try (Connection connection = new ConnectionFactory().newConnection(); Channel channel = connection.createChannel()) {
            // Published straight to wis.direct with the driver's token as the routing key and
            // TaskChanged as the message type.
            channel.basicPublish("wis.direct", "driver." + UserModel.getUser().getTokenString(),
                    new AMQP.BasicProperties.Builder().type("TaskChanged").build(), body.getBytes());
        }
        // Waits for "Check", the last task's note, because that is the note the stored task ends
        // up with.
        waitFor(() -> TaskModel.getByCustomerID(realm, "C1002") != null
                && "Check".equals(TaskModel.getByCustomerID(realm, "C1002").getTaskNote()));
        // the first task's pending bin task survives; the last task has no unfinished bin task
        assertTrue(NotSyncBinTaskModel.getNotSyncBinTaskById(realm, 502).getJobNotDone());
        assertTrue(TaskModel.loadJobNotDone(realm).isEmpty());
    }
}
