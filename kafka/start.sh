#!/usr/bin/env bash
# Starts the single-node Kafka broker (KRaft) on localhost:9092; its data goes to kafka/target/.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP=$(cat target/classpath.txt)
if [ ! -f target/kraft-data/meta.properties ]; then
	java -cp "$CP" kafka.tools.StorageTool format -t "$(java -cp "$CP" kafka.tools.StorageTool random-uuid)" -c server.properties
fi
exec java -cp "$CP" kafka.Kafka server.properties
