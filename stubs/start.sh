#!/usr/bin/env bash
# Starts the program as a user would, with the stand-ins: installs them in duk/, builds the
# program when needed, serves the files and news from stubs/data on this machine (port
# EASYANAF_PORT, 8765 by default) and points the program's HTTP proxy at it.
set -e
cd "$(dirname "$0")/.."
bash stubs/install.sh
[ -f target/easyanaf.jar ] || mvn -q -B -DskipTests package
port=${EASYANAF_PORT:-8765}
java stubs/FilesServer.java "$port" stubs/data &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do kill -0 $server; sleep 0.2; done
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -jar target/easyanaf.jar
