#!/usr/bin/env bash
# The README's start command: builds if needed, starts the stand-in server, launches the app from
# its launcher under Robolectric (printing each screen and saving target/screenshot.png), stops the server.
set -e
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
bash stubs/server/start.sh
trap 'bash stubs/server/stop.sh' EXIT
java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=target/stub-server/hosts \
  -Djavax.net.ssl.trustStore=target/stub-server/truststore.p12 -Djavax.net.ssl.trustStorePassword=standin \
  -Djavax.net.ssl.trustStoreType=PKCS12 -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  com.valtero.customer.StartApp
