#!/bin/bash
# One entry point for the app's build on this machine.
#   bash run.sh test    installs what the machine lacks, builds, and runs all tests
#   bash run.sh start   builds and runs the program from its launcher under Robolectric
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
	apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
bash stubs/server/start.sh
case "${1:-test}" in
	test) mvn -B test ;;
	start) mvn -B -q test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false ;;
	*) echo "usage: bash run.sh test|start" >&2; exit 2 ;;
esac
