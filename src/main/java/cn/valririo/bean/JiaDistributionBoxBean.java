package cn.valririo.bean;

import java.util.List;

/**
 * The distribution box configuration: the spec lists, the routes to choose from and the routes set.
 */
public class JiaDistributionBoxBean {
    public EletricConfig eletric_config;
    public List<EletricAvaliableRoutes> eletric_avaliable_routes;
    public List<EletricCurrentRoutes> eletric_current_routes;

    public static class EletricConfig {
        public List<String> voltage_spec;
        public List<String> pipe_spec;
        public List<String> wire_spec;
    }

    public static class EletricAvaliableRoutes {
        public String name;
        public List<String> tags;
    }

    public static class EletricCurrentRoutes {
        public String name;
        public String voltage_spec;
        public String pipe_spec;
        public String wire_spec;
        public List<String> tags;
    }
}
