#!/usr/bin/env bash
# Starts the stand-in backend (stubs/server/StandInServer.java) on 127.0.0.1:443 in the background.
# Runs from the repository root (as root: port 443). Everything it makes goes to target/stub-server/.
# The app's JVM reaches it with these settings only:
#   -Djdk.net.hosts.file=target/stub-server/hosts
#   -Djavax.net.ssl.trustStore=target/stub-server/truststore.p12
#   -Djavax.net.ssl.trustStorePassword=standin
#   -Djavax.net.ssl.trustStoreType=PKCS12
# Test-only paths (any host above): GET /__test/otp?userName=, /__test/job?jobId=&status=[&valteroId=], /__test/pay?invoiceId=,
# /__test/state[?key=], /__test/reset. Stop it with stubs/server/stop.sh.
set -e
cd "$(dirname "$0")/../.."
D=target/stub-server PW=standin
GSON=$HOME/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar
HOSTS="www.courier.example chat.courier.example chatdev.courier.example www.app.example customer.app.example
 www.delivery.example chat.delivery.example chat.delivery-app.example www.delivery-service.example
 chat.delivery-service.example chatdev.delivery-service.example db.courier.example storage.courier.example
 firebasestorage.googleapis.com line.me play.google.com form.jotform.me form.jotform.co"
mkdir -p $D/classes
if [ -f $D/server.pid ] && kill -0 "$(cat $D/server.pid)" 2>/dev/null; then echo "stand-in server already running, pid $(cat $D/server.pid)"; exit 0; fi
[ -f "$GSON" ] || mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.11.0
if [ ! -f $D/classes/StandInServer.class ] || [ -n "$(find stubs/server -name '*.java' -newer $D/classes/StandInServer.class)" ]; then
  javac -nowarn -cp "$GSON" -d $D/classes stubs/server/*.java
fi
if [ ! -f $D/keystore.p12 ] || [ ! -f $D/truststore.p12 ]; then
  rm -f $D/keystore.p12 $D/truststore.p12
  SAN=$(for h in $HOSTS localhost; do printf 'dns:%s,' $h; done)ip:127.0.0.1
  keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in -ext "SAN=$SAN" \
    -storetype PKCS12 -keystore $D/keystore.p12 -storepass $PW -keypass $PW >/dev/null 2>&1
  keytool -exportcert -rfc -alias stand-in -keystore $D/keystore.p12 -storepass $PW -file $D/cert.pem >/dev/null 2>&1
  keytool -importcert -noprompt -alias stand-in -file $D/cert.pem -storetype PKCS12 -keystore $D/truststore.p12 -storepass $PW >/dev/null 2>&1
fi
for h in $HOSTS localhost $(hostname); do echo "127.0.0.1 $h"; done > $D/hosts
: > $D/server.log
nohup java -cp "$D/classes:$GSON" StandInServer stubs/server/data.json $D/keystore.p12 $PW 443 >> $D/server.log 2>&1 &
echo $! > $D/server.pid
for i in $(seq 100); do
  grep -q '^ready' $D/server.log && { echo "stand-in server running, pid $(cat $D/server.pid)"; exit 0; }
  kill -0 "$(cat $D/server.pid)" 2>/dev/null || break
  sleep 0.2
done
cat $D/server.log; echo "stand-in server failed to start" >&2; exit 1
