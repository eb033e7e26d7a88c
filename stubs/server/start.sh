#!/bin/bash
# Starts the stand-in for the app's backend (stubs/server): builds it if needed, creates the
# self-signed certificate for the config host, starts the server in the background unless it is
# already running, waits until it answers and prints its address.
#   bash stubs/server/start.sh               start in the background (log: stubs/server/target/server.log)
#   bash stubs/server/start.sh --foreground  run in this terminal
#   bash stubs/server/start.sh --stop        stop the one started in the background
# Settings: STUB_PORT (plain HTTP, default 18080), STUB_TLS_PORT (HTTPS for config.example, default 443).
# The app's JVM reaches https://config.example/call.json with
#   -Djdk.net.hosts.file=stubs/server/hosts
#   -Djavax.net.ssl.trustStore=stubs/server/target/truststore.jks -Djavax.net.ssl.trustStorePassword=standin
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
TARGET="$DIR/target"
PORT=${STUB_PORT:-18080}
TLS_PORT=${STUB_TLS_PORT:-443}
PASS=standin
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar"
mkdir -p "$TARGET/classes"

if [ "$1" = "--stop" ]; then
	[ -f "$TARGET/server.pid" ] && kill "$(cat "$TARGET/server.pid")" 2>/dev/null && echo "stand-in server stopped"
	rm -f "$TARGET/server.pid"
	exit 0
fi

if curl -sf "http://127.0.0.1:$PORT/call.json" >/dev/null 2>&1; then
	echo "stand-in server already running on http://127.0.0.1:$PORT"
	exit 0
fi

# build
if [ ! -f "$GSON" ]; then
	mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.8.5
fi
if [ ! -f "$TARGET/classes/StubServer.class" ] || [ -n "$(find "$DIR/src" -newer "$TARGET/classes/StubServer.class" -name '*.java')" ]; then
	javac -encoding UTF-8 -cp "$GSON" -d "$TARGET/classes" "$DIR"/src/*.java
fi

# certificate for config.example and a trust store holding the JDK's roots plus it
if [ ! -f "$TARGET/truststore.jks" ]; then
	rm -f "$TARGET/keystore.jks" "$TARGET/standin.cer"
	keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=config.example" \
		-ext "SAN=dns:config.example,dns:localhost,ip:127.0.0.1" -keystore "$TARGET/keystore.jks" \
		-storetype JKS -storepass $PASS -keypass $PASS >/dev/null 2>&1
	keytool -exportcert -rfc -alias standin -keystore "$TARGET/keystore.jks" -storepass $PASS -file "$TARGET/standin.cer" >/dev/null 2>&1
	JHOME=$(java -XshowSettings:properties -version 2>&1 | sed -n 's/^ *java.home = //p')
	if [ -f "$JHOME/lib/security/cacerts" ]; then
		keytool -importkeystore -srckeystore "$JHOME/lib/security/cacerts" -srcstorepass changeit \
			-destkeystore "$TARGET/truststore.jks" -deststoretype JKS -deststorepass $PASS >/dev/null 2>&1 || true
	fi
	keytool -importcert -noprompt -alias standin -file "$TARGET/standin.cer" -keystore "$TARGET/truststore.jks" \
		-storetype JKS -storepass $PASS >/dev/null 2>&1
fi

export STUB_PORT=$PORT STUB_TLS_PORT=$TLS_PORT STUB_STORE_PASSWORD=$PASS
if [ "$1" = "--foreground" ]; then
	exec java -cp "$TARGET/classes:$GSON" StubServer "$DIR"
fi
nohup java -cp "$TARGET/classes:$GSON" StubServer "$DIR" >"$TARGET/server.log" 2>&1 &
echo $! >"$TARGET/server.pid"
for i in $(seq 1 50); do
	if curl -sf "http://127.0.0.1:$PORT/call.json" >/dev/null 2>&1; then
		echo "stand-in server on http://127.0.0.1:$PORT (config: https://config.example:$TLS_PORT/call.json)"
		exit 0
	fi
	sleep 0.2
done
echo "stand-in server did not answer; see $TARGET/server.log" >&2
exit 1
