#!/bin/bash
# Makes the stand-in server's TLS key and certificate for the app's https hosts (once per build
# folder); the tests and the start command trust it through -Djavax.net.ssl.trustStore.
set -e
K=target/stub-tls.p12
[ -f $K ] && exit 0
mkdir -p target
keytool -genkeypair -keystore $K -storetype PKCS12 -storepass stubpass -alias stub -keyalg RSA \
  -keysize 2048 -validity 3650 -dname CN=stub.server \
  -ext SAN=dns:car.api.example,dns:w1.api.example,dns:qb.api.example,dns:mall.api.example,dns:mall.example,dns:w1.backend.example,dns:w1.carmap.example,dns:carservice.example,dns:web.example,dns:uc.qbox.me,dns:localhost >/dev/null
