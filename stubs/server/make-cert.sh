#!/bin/sh
# Stand-in backend's TLS key: makes stubs/server/localhost.p12 once (the .p12 is committed). Needs only
# the JDK's keytool. One self-signed certificate for every host the SDK code names (see ./hosts),
# plus localhost and 127.0.0.1. The same file is the server's key store and the test JVM's trust store
# (-Djavax.net.ssl.trustStore=stubs/server/localhost.p12, password changeit, type PKCS12).
# A wildcard covers exactly one label and not the bare parent: *.sdkhost.example matches
# api.sdkhost.example but neither sdkhost.example nor a.b.sdkhost.example.
# Adding a host: extend SAN here, re-run, commit the new .p12, and add the name to ./hosts.
set -e
cd "$(dirname "$0")"
SAN="DNS:localhost,IP:127.0.0.1"
# bare names
for h in account.example game.example passport.example pay.example stats.example \
         sdkhost.example backuphost.example; do SAN="$SAN,DNS:$h"; done
# one wildcard per parent domain
for d in sdkhost.example backuphost.example sdk-portal.example sdk-host.example service.example \
         alphaportal.example betaportal.example gammaportal.example \
         portal-a.example portal-b.example portal-c.example \
         sdkvendor.example vendor.example support-host.example relayhost.example portalhost.example; do
  SAN="$SAN,DNS:*.$d"
done
rm -f localhost.p12
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 36500 \
  -dname "CN=sdk-stub" -ext "SAN=$SAN" \
  -keystore localhost.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -list -v -keystore localhost.p12 -storepass changeit | sed -n '/SubjectAlternativeName/,/]/p'
