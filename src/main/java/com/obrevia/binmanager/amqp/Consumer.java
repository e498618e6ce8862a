/*
 * Passes each delivered AMQP message to the subscriber registered for the message's type property,
 * with the body decoded as a string. It is attached with manual ack, so it acks or rejects every
 * delivery itself.
 */
package com.obrevia.binmanager.amqp;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.obrevia.binmanager.amqp.subscribets.BaseSubscriber;

import java.io.IOException;
import java.util.HashMap;

public class Consumer extends DefaultConsumer {

    private final HashMap<String, BaseSubscriber> subscribers;
    private final Channel channel;

    public Consumer(Channel channel, HashMap<String, BaseSubscriber> subscribers) {
        super(channel);
        this.channel = channel;
        this.subscribers = subscribers;
    }

    @Override
    public void handleDelivery(
            String consumerTag,
            Envelope envelope,
            AMQP.BasicProperties properties,
            byte[] body
    ) throws IOException {
        super.handleDelivery(consumerTag, envelope, properties, body);
        // A message with no type property gives a null key, and a HashMap matches that only to a
        // subscriber stored under null.
        BaseSubscriber serviceConsumer = subscribers.get(properties.getType());
        // Consumption uses manual ack, so a message whose type has no subscriber is rejected
        // without requeue; left unacknowledged it would hold up later deliveries.
        if (serviceConsumer != null) {
            channel.basicAck(envelope.getDeliveryTag(), false);
            // The ack is sent before the message is handled, so a message whose handler fails is
            // not redelivered. new String decodes the body with the platform default charset.
            serviceConsumer.onNewRawMessage(new String(body));
        } else {
            channel.basicReject(envelope.getDeliveryTag(), false);
        }
    }
}
