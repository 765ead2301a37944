#!/usr/bin/env bash
# Stops the stand-in server started by stubs/server/start.sh.
cd "$(dirname "$0")/../.."
P=target/stub-server/server.pid
[ -f $P ] || exit 0
kill "$(cat $P)" 2>/dev/null && while kill -0 "$(cat $P)" 2>/dev/null; do sleep 0.1; done
rm -f $P
