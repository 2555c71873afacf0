#!/usr/bin/env bash
# The app's start: builds it, then runs it under Robolectric against the tracking API stand-in
# (see README.md). Commands are read from standard input. Usage: bash start.sh [port]
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile < /dev/null
exec java -Xmx2g -Drobolectric.usePreinstrumentedJars=false -Dvyrtrack.port="${1:-0}" \
  -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" com.belranix.vyrtrack.start.AppStart
