#!/usr/bin/env bash
# The start command: builds the app, starts the stand-in server (stubs/java/backend) and runs the Application and
# the launcher activity under Robolectric, following each started activity; prints each screen's visible texts.
# It sets the settings kids.server.url (the stand-in's address) and cyvozo.server.publicKey (its RSA key).
# Extra Maven flags go through, e.g.: scripts/start.sh -o
set -euo pipefail
cd "$(dirname "$0")/.."; mkdir -p target
mvn -B -q "$@" test -Dtest=StartHarness -Dstart.harness=true -Dsurefire.failIfNoSpecifiedTests=false >target/start-build.log 2>&1 \
  || { tail -40 target/start-build.log; exit 1; }
cat target/start-screens.txt
