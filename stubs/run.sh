#!/usr/bin/env bash
# Starts the server stand-in (stubs/server) on 127.0.0.1:8880, the app's server_domain setting (its
# AEPS paths over TLS on 8881), and runs the app from its launcher under Robolectric: it signs in
# with the user id and password given, prints each screen's texts and writes its PNG under
# target/screens/. With "aeps" first, it runs the AEPS SDK's example instead.
# Usage: bash stubs/run.sh [aeps] USER_ID PASSWORD   (seeded users: stubs/server/seed.properties)
set -eu
cd "$(dirname "$0")/.."
host=AppHostRun
if [ "$1" = aeps ]; then host=AepsExampleRun; shift; fi
mkdir -p target
java stubs/server/PelmerelServer.java 8880 stubs/server/seed.properties target/aeps-server.crt &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do (exec 3<>/dev/tcp/127.0.0.1/8881) 2>/dev/null && break; sleep 0.2; done
mvn -B -q test -Dtest=$host -Dsurefire.failIfNoSpecifiedTests=false -Dhost.user="$1" -Dhost.password="$2" -Dhost.cert="$PWD/target/aeps-server.crt"
