#!/usr/bin/env bash
# Starts the server stand-in (stubs/server) on 127.0.0.1:8880, the app's server_domain setting, and
# runs the app from its launcher under Robolectric: it signs in with the user id and password
# given, prints each screen's texts and writes its PNG under target/screens/.
# Usage: bash stubs/run.sh USER_ID PASSWORD   (seeded users: stubs/server/seed.properties)
set -eu
cd "$(dirname "$0")/.."
java stubs/server/PelmerelServer.java 8880 stubs/server/seed.properties &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do (exec 3<>/dev/tcp/127.0.0.1/8880) 2>/dev/null && break; sleep 0.2; done
mvn -B -q test -Dtest=AppHostRun -Dsurefire.failIfNoSpecifiedTests=false -Dhost.user="$1" -Dhost.password="$2"
