// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.network.HttpMethod.
package cn.veltelio.common.network;

public enum HttpMethod {
    GET, POST
}
