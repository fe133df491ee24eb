#!/usr/bin/env bash
# Builds the bundle and starts it in Apache Felix with the bundles it needs from Maven Central.
set -e
cd "$(dirname "$0")"
mvn -B package
for artifact in org.apache.felix:org.apache.felix.scr:2.2.12 org.osgi:org.osgi.service.component:1.5.1 \
    org.osgi:org.osgi.util.promise:1.3.0 org.osgi:org.osgi.util.function:1.2.0 \
    org.apache.felix:org.apache.felix.configadmin:1.9.26 org.apache.felix:org.apache.felix.fileinstall:3.7.4 \
    org.apache.felix:org.apache.felix.gogo.runtime:1.1.6 org.apache.felix:org.apache.felix.gogo.shell:1.1.4 \
    org.apache.felix:org.apache.felix.gogo.command:1.1.2 org.apache.felix:org.apache.felix.main:7.0.5; do
    mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy -Dartifact=$artifact -DoutputDirectory=target/bundle
done
mv target/bundle/org.apache.felix.main-7.0.5.jar target/
cp target/fcosession-*.jar target/bundle/
exec java -Dfelix.auto.deploy.dir=target/bundle -Dfelix.auto.deploy.action=install,start \
    -Dorg.osgi.framework.storage=target/felix-cache -Dorg.osgi.framework.storage.clean=onFirstInit \
    -Dfelix.fileinstall.dir=load -jar target/org.apache.felix.main-7.0.5.jar
