// Stand-in for the Yandex MapKit runtime (not served): an error of a MapKit request.
package com.yandex.runtime;

public interface Error {
}
