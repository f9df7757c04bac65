// Stand-in for the Yandex MapKit runtime (not served): a network failure.
package com.yandex.runtime.network;

import com.yandex.runtime.Error;

public interface NetworkError extends Error {
}
