#!/usr/bin/env bash
# The start: runs the backend replacement (stubs/backend) on this machine and the app under
# Robolectric from its launcher, pointed at it. Usage: bash start.sh [ACCOUNT PASSWORD]
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8090}
java stubs/backend/DeliverBackend.java "$port" &
backend=$!
trap 'kill $backend' EXIT
for _ in $(seq 50); do (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.2; done
mvn -B -q test -Dtest=AppStart -Dserver="http://127.0.0.1:$port/app" -Daccount="${1:-}" -Dpassword="${2:-}"
