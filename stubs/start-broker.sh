#!/usr/bin/env bash
# Starts Debian's rabbitmq-server (the real AMQP broker) in the background, as there is no systemd
# here, unless it already answers; then waits until it does.
rabbitmqctl -q status >/dev/null 2>&1 && exit 0
(/usr/sbin/rabbitmq-server >/tmp/rabbitmq.log 2>&1 &)
for _ in $(seq 90); do rabbitmqctl -q status >/dev/null 2>&1 && exit 0; sleep 1; done
echo "rabbitmq-server did not start" >&2; exit 1
