#!/bin/bash
# The start command: runs the app in Robolectric against the stand-in server and prints each
# screen (README.md, "Start"). Arguments: [open=<activity class under com.fennovel.carthings>]
# [extra:<key>=<value>]... then steps: type:<id>=<text> ({sms}: the last SMS code) click:<id or text> long:<id or text> enter:<id> menu:<id or title> prompt:<message>
# back wait:<seconds>. What the server keeps stays in target/stub-store.json between runs.
cd "$(dirname "$0")"
mkdir -p target
printf '%s\n' "$@" > target/start-args.txt
mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstub.store=target/stub-store.json \
  -DtrimStackTrace=false 2>&1 | grep -av 'caution: excluded filename\|^\[Robolectric\] WARN\|^\s*$'
