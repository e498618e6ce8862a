/*
 * Keeps one AMQP connection to the broker alive on its own thread. On each pass, run() closes any
 * previous channel and connection, then connect() configures the factory from AmqpConfig, opens a
 * connection and a confirm-mode channel, optionally deletes the local queue, and declares it
 * again. The thread then parks until it is interrupted, and then disconnects. A failed attempt is
 * logged and retried after a one-minute sleep. The protected chanel and localQueue fields are
 * shared with subclasses, which extend connect() and disconnect().
 */
package com.obrevia.binmanager.amqp;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.AlreadyClosedException;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.obrevia.binmanager.amqp.data.AmqpConfig;
import com.obrevia.binmanager.utilities.log_system.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.LockSupport;

/**
 * Allows to open, maintain and close connections to AMQP server.
 */
public class AmqpConnection extends Thread {

    /**
     * One week in milliseconds, 1000·60·60·24·7 = 604,800,000, which fits in an int (maximum about
     * 2.147e9); it is used as the queue's x-expires.
     */
    public static final int ONE_WEEK_INTERVAL_IN_MS = 1000 * 60 * 60 * 24 * 7;
    private static final String TAG = "AmqpConnection";
    /**
     * 60,000 ms, used both as the sleep between failed attempts and as the client's network
     * recovery interval.
     */
    private static final int RECONNECT_TIMEOUT = 1000 * 60;
    private final AmqpConfig amqpConfig;
    private final ConnectionFactory factory = new ConnectionFactory();
    /**
     * Read in connect() on every attempt, including reconnects after a failure, so it must be set
     * before start().
     */
    private boolean isClearOfQueueRequired = false;
    protected Channel chanel;
    protected AMQP.Queue.DeclareOk localQueue;
    private Connection connection;

    public AmqpConnection(AmqpConfig config) {
        amqpConfig = config;
    }

    /**
     * Runs connection lifetimes: open, stay up until interrupted, then close. After a failure
     * it waits one minute and tries again, until the thread is interrupted.
     */
    @Override
    public void run() {
        super.run();
        // Each pass of the outer loop is one connection lifetime, and an interrupt ends both
        // loops. disconnect() runs first to release anything left by a failed previous attempt.
        while (!Thread.currentThread().isInterrupted()) try {
            disconnect();
            connect();
            while (!Thread.currentThread().isInterrupted()) {
                // Keep this thread alive
                LockSupport.park(this);
            }
            disconnect();
        } catch (IOException | TimeoutException | AlreadyClosedException e) {
            Log.e(e);
            delayNextConnectionAttempt();
        }
    }

    public void setClearOfQueueRequired(boolean isClearOfQueueRequired) {
        this.isClearOfQueueRequired = isClearOfQueueRequired;
    }

    /**
     * Intended to be overrided by successor class.
     */
    protected void connect() throws IOException, TimeoutException {
        // The order matters: the channel needs the connection, and the queue is deleted before it
        // is declared, so a cleared queue starts empty.
        setupConnectionFactory();
        createConnection();
        createInputChanel();
        clearQueueIfNeeded();
        createLocalQueue();
        Log.d(TAG, "Connected to AMQP server.");
    }

    protected void disconnect() throws IOException, TimeoutException {
        // Close and clean up resources
        closeChanel();
        closeConnection();
        Log.d(TAG, "Disconnected from AMQP server.");
    }

    private void setupConnectionFactory() {
        factory.setUsername(amqpConfig.getLogin());
        factory.setPassword(amqpConfig.getPassword());
        factory.setHost(amqpConfig.getHost());
        factory.setVirtualHost(amqpConfig.getVirtualHost());
        factory.setPort(amqpConfig.getPort());
        // With automatic recovery, the client itself reconnects after network failures every
        // RECONNECT_TIMEOUT ms; the heartbeat value of 60 is in seconds.
        factory.setAutomaticRecoveryEnabled(true);
        factory.setNetworkRecoveryInterval(RECONNECT_TIMEOUT);
        factory.setRequestedHeartbeat(60);
    }

    private void createConnection() throws IOException, TimeoutException {
        connection = factory.newConnection();
    }

    private void createInputChanel() throws IOException {
        chanel = connection.createChannel();
        // Puts the channel into publisher-confirm mode.
        chanel.confirmSelect();
    }

    private void clearQueueIfNeeded() throws IOException {
        if (isClearOfQueueRequired) {
            chanel.queueDelete(amqpConfig.getLocalQueueName());
        }
    }

    private void createLocalQueue() throws IOException {
        Map<String, Object> args = new HashMap<>();
        // The broker deletes the queue once it has gone unused for a week.
        args.put("x-expires", ONE_WEEK_INTERVAL_IN_MS);
        // The queue is durable, not exclusive and not auto-delete. Declaring it again with the
        // same arguments on reconnect is accepted by the broker.
        localQueue = chanel.queueDeclare(
                amqpConfig.getLocalQueueName(),
                true,
                false,
                false,
                args
        );
    }

    /**
     * Close errors are logged and swallowed, so disconnect() always goes on to close the
     * connection.
     */
    private void closeChanel() {
        try {
            if (chanel != null) {
                chanel.close();
            }
        } catch (IOException | TimeoutException e) {
            Log.e(TAG, "Error closing channel", e);
        } catch (AlreadyClosedException e) {
            Log.e(TAG, "Channel already closed", e);
        }
        Log.d(TAG, "Channel closed.");
    }

    private void closeConnection() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (AlreadyClosedException e) {
            Log.e(TAG, "Connection already closed", e);
        } catch (IOException e) {
            Log.e(TAG, "Error closing connection", e);
        }
        Log.d(TAG, "Connection closed.");
    }

    /**
     * Restoring the interrupt flag lets run() see it and exit instead of reconnecting.
     */
    private void delayNextConnectionAttempt() {
        try {
            Thread.sleep(RECONNECT_TIMEOUT);
        } catch (InterruptedException e) {
            Log.e(TAG, "Thread interrupted while sleeping", e);
            Thread.currentThread().interrupt();
        }
    }
}
