#!/usr/bin/env bash
# Builds ZalsaNix and runs its tests, after starting what they need.
set -eu
cd "$(dirname "$0")/.."
bash scripts/servers.sh
xvfb-run -a mvn -B package
