// Stand-in for the company servers (PIN directory + company REST server), written from the app's
// callers: this is their sending side of the AMQP push (amqp/ subscribers). It publishes to the
// direct exchange wis.direct on the local broker named in company.json "amqp"; without a reachable
// broker it logs and carries on, so the REST part works alone.
package companyserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

final class Broker {

    static final String EXCHANGE = "wis.direct";

    private final JsonNode config;
    private Connection connection;
    private Channel channel;

    Broker(JsonNode config) {
        this.config = config;
    }

    /** Opens the connection and declares the exchange the app binds its queue to; false without a broker. */
    synchronized boolean connect() {
        if (channel != null && channel.isOpen()) return true;
        try {
            ConnectionFactory factory = new ConnectionFactory();
            factory.setHost(config.path("host").asText());
            factory.setPort(config.path("port").asInt());
            factory.setVirtualHost(config.path("vhost").asText());
            factory.setUsername(config.path("login").asText());
            factory.setPassword(config.path("password").asText());
            factory.setConnectionTimeout(3000);
            connection = factory.newConnection("company-server");
            channel = connection.createChannel();
            channel.exchangeDeclare(EXCHANGE, "direct", true);
            return true;
        } catch (Exception e) {
            System.out.println("[company-server] AMQP broker not reachable, nothing published: " + e);
            close();
            return false;
        }
    }

    /** The app's Consumer dispatches on the message property type, the routing key selects the queue. */
    synchronized void publish(String routingKey, String type, JsonNode body) {
        if (!connect()) return;
        try {
            AMQP.BasicProperties props = new AMQP.BasicProperties.Builder()
                    .type(type).contentType("application/json").contentEncoding("UTF-8").build();
            channel.basicPublish(EXCHANGE, routingKey, props, CompanyServer.JSON.writeValueAsBytes(body));
            System.out.println("[company-server] published " + type + " to " + routingKey);
        } catch (Exception e) {
            System.out.println("[company-server] AMQP publish failed: " + e);
            close();
        }
    }

    synchronized void close() {
        try {
            if (connection != null) connection.close();
        } catch (Exception ignored) {
            // already closed
        }
        connection = null;
        channel = null;
    }
}
