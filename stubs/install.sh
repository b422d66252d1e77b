#!/usr/bin/env bash
# Installs the stand-ins into duk/: DUKIntegrator.jar and Download.jar built from the sources
# here, and the sample token configurations in duk/config/.
set -e
cd "$(dirname "$0")/.."
classes=$(mktemp -d)
javac -d "$classes" stubs/DUKIntegrator.java stubs/Download.java
mkdir -p duk/config
jar --create --file duk/DUKIntegrator.jar --main-class DUKIntegrator -C "$classes" DUKIntegrator.class
jar --create --file duk/Download.jar --main-class Download -C "$classes" Download.class
cp stubs/config/*.cfg duk/config/
rm -rf "$classes"
