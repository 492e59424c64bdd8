#!/usr/bin/env bash
# Starts everything the service needs (bin/services.sh), then the service itself in the foreground.
# Extra arguments go to the service, e.g. --spring.redis.enable=true
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/services.sh
mvn -q -B -DskipTests package
exec java -jar target/aisp-security-1.0.0.jar "$@"
