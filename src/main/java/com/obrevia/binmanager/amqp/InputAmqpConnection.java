package com.obrevia.binmanager.amqp;

import com.obrevia.binmanager.amqp.data.AmqpConfig;
import com.obrevia.binmanager.amqp.subscribets.BaseSubscriber;
import com.obrevia.binmanager.utilities.log_system.Log;
import com.rabbitmq.client.AlreadyClosedException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Allows open, maintain, close connection to server and to consume data during connection lifetime
 */
public class InputAmqpConnection extends AmqpConnection {

    /**
     * Keyed by subscriber type; the same map is handed to Consumer for dispatch.
     */
    private final HashMap<String, BaseSubscriber> subscribers;

    public InputAmqpConnection(
            AmqpConfig amqpConfig,
            List<BaseSubscriber> subscribers
    ) {
        super(amqpConfig);
        this.subscribers = new HashMap<>();
        createSubscribersMap(subscribers);
    }

    @Override
    protected void connect() throws IOException, TimeoutException {
        super.connect();
        bindConsumersAndConsumeData();
    }

    @Override
    protected void disconnect() throws IOException, TimeoutException {
        unBindConsumers();
        super.disconnect();
    }

    private void createSubscribersMap(List<BaseSubscriber> subscribers) {
        for (BaseSubscriber subscriber : subscribers) {
            // A later subscriber with the same type replaces the earlier one in the map.
            this.subscribers.put(subscriber.getType(), subscriber);
        }
    }

    /**
     * Binds the queue to each subscriber's exchange and routing key, then starts consuming with
     * manual ack. An IOException is logged and rethrown, so connect() fails as well.
     */
    private void bindConsumersAndConsumeData() throws IOException {
        try {
            for (BaseSubscriber subscriber : subscribers.values()) {
                chanel.queueBind(
                        localQueue.getQueue(),
                        subscriber.getExchangeName(),
                        subscriber.getRoutingKey()
                );
            }
            chanel.basicConsume(
                    localQueue.getQueue(),
                    false,
                    new Consumer(
                            chanel,
                            subscribers
                    )
            );
        } catch (IOException e) {
            Log.d(e);
            throw e;
        }
    }

    private void unBindConsumers() {
        try {
            // On the first run disconnect() comes before any connect, so there is nothing to
            // unbind yet.
            if (chanel == null || localQueue == null) {
                return;
            }

            for (BaseSubscriber subscriber : subscribers.values()) {
                if (subscriber != null) {
                    chanel.queueUnbind(
                            localQueue.getQueue(),
                            subscriber.getExchangeName(),
                            subscriber.getRoutingKey()
                    );
                }
            }
        } catch (IOException | AlreadyClosedException e) {
            // A channel the broker closed after a failed connect is skipped, so run() can retry.
            e.printStackTrace();
        }
    }
}
