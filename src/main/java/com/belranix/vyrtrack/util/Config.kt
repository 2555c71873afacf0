package com.belranix.vyrtrack.util

class Config {
    companion object {
        /**
         * Ends with a slash, so each endpoint below is appended without one. Read once from the
         * system property vyrtrack.webservice, which points a run at another server.
         */
        private val WEBSERVICE = System.getProperty("vyrtrack.webservice") ?: "https://s1.tracking-service.example/api/"
        val WS_APP_CONFIG = "${WEBSERVICE}Config/getAppConfig.php"
        val WS_ANDROID_TOKEN = "${WEBSERVICE}Config/getAndroidToken.php"
        val WS_LOGIN = "${WEBSERVICE}doLogin.php"
        val WS_LIST_FLEETS = "${WEBSERVICE}getListFleets.php"
        val WS_DATA_FLEET = "${WEBSERVICE}getDataFleet.php"
        val WS_LIST_VEHICLES = "${WEBSERVICE}getListVehicles.php"
        val WS_DATA_VEHICLE = "${WEBSERVICE}getDataVehicle.php"
        val WS_ALERTS = "${WEBSERVICE}getAlerts.php"
        val WS_COMMANDS_VEHICLE = "${WEBSERVICE}getCommandsVehicle.php"
        val WS_COMMAND_VEHICLE = "${WEBSERVICE}sendCommandVehicle.php"
        val WS_SHARE_LOCATION = "${WEBSERVICE}getSharedLocation.php"
        /**
         * SharedPreferences keys. Changing a value leaves data stored under the old key
         * unreachable.
         */
        const val SP_FCM_TOKEN = "KEY_SAVED_TOKEN"
        const val SP_LOGIN_DATA = "LOGIN_DATA"
        const val MAP_USE_DYNAMIC_MARKERS = true
        const val MAP_USE_DYNAMIC_MARKERS_NOVATRACE = false
        const val MAP_INTERVAL_DEVICE = 10L
        /**
         * 60000 ms is 60 s, the timeout of every service request.
         */
        const val DEFAULT_TIMEOUT_MS = 60000
        const val LIST_INTERVAL_DEVICE = 60L
        /** Ocultar el panel inferior del mapa. */
        const val HIDE_MAP_FOOTER = true

        /** Claves SharedPreferences del mapa. */
        const val SP_MAP_OPT_LOCATION = "KEY_MAP_OPT_LOCATION"
        const val SP_MAP_OPT_ROUTE = "KEY_MAP_OPT_ROUTE"
        const val SP_MAP_OPT_TRAFFIC = "KEY_MAP_OPT_TRAFFIC"
        const val SP_MAP_OPT_STYLE = "KEY_MAP_OPT_STYLE"

        /** Marcadores de ruta punteados. */
        const val MAP_USE_DOT_ROUTE_MARKERS = false

        /**
         * 86400 is 24 × 60 × 60, one day when counted in seconds.
         */
        const val MAP_TIMESTAMP_DIFF_MARKER = 86400

        /** Al cargar, el panel del mapa empieza abierto. */
        const val MAP_FOOTER_OPEN_FIRST_LOAD = true
    }
}
