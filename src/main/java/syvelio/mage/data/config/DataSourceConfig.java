package syvelio.mage.data.config;

public class DataSourceConfig {
}
