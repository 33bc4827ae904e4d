#!/usr/bin/env bash
# Starts the game server stand-in on this machine, then runs the app under Robolectric with
# UnityExample playing the game's part, pointed at that server through tt.sdk.host.
set -e
cd "$(dirname "$0")/.."
port="${PORT:-8765}"
python3 stubs/server/game_server.py "$port" &
server=$!
trap 'kill $server' EXIT
mvn -B -q -Pexample test -Dtt.sdk.host="http://127.0.0.1:$port/"
