#!/bin/bash
# The start command: runs the app in Robolectric against the stand-in server and prints each
# screen (README.md, "Start"). Arguments: [open=<activity class under com.fennovel.carthings>]
# [extra:<key>=<value>]... then steps: type:<id>=<text> ({sms}: the last SMS code the server sent)
# click:<id or text>[@right] longclick:<x> enter:<id> menu:<id or title> pull:<id> pick:<file>
# prompt:<message> back wait:<seconds>; -D<setting>=<value> sets a stub.* setting (README). What
# the server keeps stays in target/stub-store.json between runs.
cd "$(dirname "$0")"
mkdir -p target
settings=()
for a in "$@"; do [[ $a == -D* ]] && settings+=("$a"); done
printf '%s\n' "$@" | grep -v '^-D' > target/start-args.txt
mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstub.store=target/stub-store.json \
  -DtrimStackTrace=false "${settings[@]}" 2>&1 | grep -av 'caution: excluded filename\|^\[Robolectric\] WARN\|^\s*$'
