#!/usr/bin/env bash
# Builds the app, starts the stand-in API server (stubs/java/apiserver) on 127.0.0.1:8080 and opens
# the MicroEmulator window running com.lannovel.core.LannovelMidlet with the application descriptor.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B package -DskipTests
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" apiserver.ApiServer 8080 &
SERVER=$!
trap 'kill $SERVER' EXIT
java -Dsms.log=target/sms-sent.txt -cp "$CP" org.microemu.app.Main --rms file --appclassloader system \
	--impl org.microemu.cldc.file.FileSystem \
	com.lannovel.core.LannovelMidlet --propertiesjad src/main/jad/LannovelMobile.jad
