/*
 * Turns rows of report query results into JFreeChart pie, bar or stacked-bar charts. It saves each
 * chart as a temporary PNG and writes the matching HTML image map to the servlet response.
 * createReportChart checks the comma-separated column and name settings on the ReportChart, then
 * dispatches on the chart type code to one builder. Each builder converts the rows into datasets,
 * styles the plot with optional colours from ChartParam, and hands off to createChart. createChart
 * applies the title and legend, picks the size, renders the chart and emits the map. Apart from
 * the logger, nothing is kept between calls, though a ChartParam may be created or changed during
 * one.
 */
package com.ralvalor.pams.rptms.service.impl;

import com.ralvalor.pams.rptms.bean.ChartParam;
import com.ralvalor.pams.rptms.entity.ReportChart;
import com.ralvalor.pams.rptms.service.ReportChartService;

import java.awt.Color;
import java.awt.Font;
import java.awt.RenderingHints;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.jfree.chart.ChartColor;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.chart.urls.StandardPieURLGenerator;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.TextAnchor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Keeps no fields besides the logger; every input arrives as arguments, and each call builds its
 * own chart, datasets and rendering info.
 */
@Service
public class ReportChartServiceImpl implements ReportChartService {
    private static final Logger log = LoggerFactory.getLogger(ReportChartServiceImpl.class);
    /**
     * 生成统计图表
     * @param reportChart
     * @param data
     * @param response
     * @return
     */
    public String createReportChart(ReportChart reportChart,List<Map<String, Object>> data,HttpServletResponse response){
        // Passing null for ChartParam skips every optional colour, so sizes come from the defaults
        // in the bar builders or in createChart.
        return createReportChart(reportChart,data,response,null);
    }


    @Override
    public String createReportChart(ReportChart reportChart, List<Map<String, Object>> data, HttpServletResponse response,ChartParam param) {
        String valueColumnNames = reportChart.getValueColumnName();
        String valueNames = reportChart.getValueName();
        String categoryColumnNames = reportChart.getCategoryColumnName();
        String categoryNames = reportChart.getCategoryName();
        // Both value settings are required for every chart type. The category settings are checked
        // only for the bar types below; the pie path gets its category check inside
        // getDefaultPieDataset.
        if(StringUtils.isBlank(valueColumnNames) || StringUtils.isBlank(valueNames) ){
            throw new RuntimeException("统计图表类列或值列未设置");
        }
        String[] valueNameArr = valueNames.split(",");
        String[] valueColumnNameArr = valueColumnNames.split(",");
        // Names and columns pair up by position, so 'Amount,Count' with 'amt' gives lengths 2 and
        // 1 and is rejected. Splitting is on bare commas, so spaces around a name stay part of it.
        if(valueNameArr.length != valueColumnNameArr.length){
            throw new RuntimeException("统计图表列值未对应");
        }
        // Type codes are '2' pie, '1' bar and '3' stacked bar. Any other code that passes
        // validation returns an empty string and writes nothing to the response.
        if("2".equals(reportChart.getChartType())){
            //饼图处理
            return createPieChart(reportChart,data,response,param);
        }else if (StringUtils.isBlank(categoryColumnNames) || StringUtils.isBlank(categoryNames) ){
            throw new RuntimeException("统计图表类列或值列未设置");
        }else{
            String[] categoryColumnNameArr = categoryColumnNames.split(",");
            String[] categoryNameArr = categoryNames.split(",");

            // Category columns and names pair up by position under the same rule as the value
            // settings.
            if( categoryColumnNameArr.length != categoryNameArr.length){
                throw new RuntimeException("统计图表列值未对应");
            }
            if("1".equals(reportChart.getChartType())){
                //柱状图处理
                return createBarChart(reportChart,data,response,param);
            }else if("3".equals(reportChart.getChartType())){
                return createStackedBarChart(reportChart,data,response,param);
            }
        }
        return "";
    }
    /**
     * 生成饼图
     * @param reportChart
     * @param data
     * @param response
     * @return
     */
    public String  createPieChart(ReportChart reportChart,List<Map<String, Object>> data,HttpServletResponse response,ChartParam param){
        // The category column supplies section keys and the value column supplies section sizes;
        // sections under 1% of the total may be folded together there.
        DefaultPieDataset dataset = getDefaultPieDataset(data,reportChart.getCategoryColumnName(),reportChart.getValueColumnName());
        JFreeChart chart = ChartFactory.createPieChart("", dataset , true, false, false);
        PiePlot plot = (PiePlot)chart.getPlot();
        plot.setLabelFont(new Font("宋体", Font.BOLD, 14));
        if(param != null && param.getPieLabelPaint() != null){
            plot.setLabelPaint(ChartColor.decode(param.getPieLabelPaint()));
        }
        if(param != null && param.getPieLabelLinkPaint() != null){
            plot.setLabelLinkPaint(ChartColor.decode(param.getPieLabelLinkPaint()));
        }
        plot.setBackgroundAlpha(0.9f);
        plot.setToolTipGenerator(new StandardPieToolTipGenerator());
        // Labels show section key and percentage, so 25 out of 200 in section A reads 'A,12.5%'.
        // The 0.0 format applies to the raw value, which this pattern does not display.
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0},{2}", new DecimalFormat("0.0"), new DecimalFormat("0.0%")));
        if(param != null && param.getPieLabelBackgroundPaint() != null){
            plot.setLabelBackgroundPaint(ChartColor.decode(param.getPieLabelBackgroundPaint()));
        }

        // Null outline and shadow paints remove the label box border and shadow, and the calls
        // below remove the plot border.
        plot.setLabelOutlinePaint(null);
        if(param != null && param.getPlotBackgroundPaint() != null){
            plot.setBackgroundPaint(ChartColor.decode(param.getPlotBackgroundPaint()));
        }

        plot.setLabelShadowPaint(null);
        plot.setOutlinePaint(null);

        // With a sub-report URL, each pie section becomes a link in the image map, built from that
        // URL with the section key appended as query parameters.
        if(StringUtils.isNotBlank(reportChart.getSubReportURL())){
            plot.setURLGenerator(new StandardPieURLGenerator(reportChart.getSubReportURL()));
        }
        return  createChart(chart,reportChart,response,param);
    }

    public String createBarChart(ReportChart reportChart,List<Map<String, Object>> data,HttpServletResponse response,ChartParam param){
        String valueNames = reportChart.getValueName();
        String[] valueNameArr = valueNames.split(",");
        // The first value name labels the Y axis. 'Amount@Sales' gives the axis label 'Amount',
        // while getStackedBarDataset names the series 'Sales'. The check is index > 0, so a name
        // starting with '@' stays whole.
        String yName = valueNameArr[0];
        if(yName.indexOf("@") > 0){
            String[] temp = yName.split("@");
            yName = temp[0];
            valueNameArr[0] = temp[1];
        }
        // All value columns become series of the first dataset in the list; the totals dataset at
        // list index 1 is not placed on this plot.
        List<CategoryDataset> datasets = getStackedBarDataset(data,reportChart.getCategoryColumnName(),reportChart.getValueColumnName(),reportChart.getValueName());

        String percentValueColumnNames = reportChart.getPercentageValueColumnName();
        String percentValueNames = reportChart.getPercentageValueName();
        String[] percentValueNameArr = null;
        List<CategoryDataset> percentDatasets = null;
        // Both percentage settings must be present; each percentage column then gets its own
        // single-series dataset.
        if(StringUtils.isNotBlank(percentValueNames) && StringUtils.isNotBlank(percentValueColumnNames)){
            percentValueNameArr = percentValueNames.split(",");
            //相对值
            percentDatasets =  getCategoryDataset(data,reportChart.getCategoryColumnName(),reportChart.getPercentageValueColumnName(),reportChart.getPercentageValueName());
        }

        String categoryName = reportChart.getCategoryName();

        // The legend flag is true, which createChart relies on when it reads legend 0.
        JFreeChart chart = ChartFactory.createBarChart("", categoryName,yName,datasets.get(0),PlotOrientation.VERTICAL,true, false, false);
        setXYFont(chart,param);
        CategoryPlot plot = chart.getCategoryPlot();


        plot.setOutlinePaint(null);
        if(param != null && param.getPlotBackgroundPaint() != null){
            plot.setBackgroundPaint(ChartColor.decode(param.getPlotBackgroundPaint()));
        }

        BarRenderer renderer = new BarRenderer();
        // Caps each bar at 5% of the data area width, so a chart with few categories does not draw
        // very wide bars.
        renderer.setMaximumBarWidth(0.05);
        renderer.setBarPainter(new StandardBarPainter());
        //显示相对值
        if(percentDatasets != null && percentDatasets.size() > 0){
            NumberAxis numberaxis3 = new NumberAxis(percentValueNameArr[0]);
            numberaxis3.setNumberFormatOverride(NumberFormat.getPercentInstance());
            numberaxis3.setAutoRange(false);
            numberaxis3.setLowerMargin(0.02D);
            numberaxis3.setUpperMargin(0.02D);
            plot.setRangeAxis(1,numberaxis3);
            plot.setDataset(1,percentDatasets.get(0));
            plot.mapDatasetToRangeAxis(1,1);
            LineAndShapeRenderer lineandshaperenderer = createLineAndShapeRenderer();
            plot.setRenderer(1, lineandshaperenderer);
            plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        }

        renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
        //设置柱状图之间的距离
        renderer.setItemMargin(0.0);
        renderer.setItemLabelsVisible(true);
        // Only series 0 takes the configured colour; other series keep the renderer's default
        // palette.
        if(param != null && param.getBarSeriesPaint() != null){
            renderer.setSeriesPaint(0,ChartColor.decode(param.getBarSeriesPaint()));
        }
        renderer.setShadowVisible(false);
        renderer.setBaseItemLabelsVisible(true);
        // One fallback position serves both positive and negative bars: the label is anchored
        // above the bar, left-aligned on its baseline, with no rotation.
        ItemLabelPosition itemLabelPositionFallback = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT, TextAnchor.HALF_ASCENT_LEFT, -0.0D);
        renderer.setPositiveItemLabelPositionFallback(itemLabelPositionFallback);
        renderer.setNegativeItemLabelPositionFallback(itemLabelPositionFallback);
        // Same link rule as the pie chart, with series and category appended to the sub-report
        // URL.
        if(StringUtils.isNotBlank(reportChart.getSubReportURL())){
            renderer.setBaseItemURLGenerator(new StandardCategoryURLGenerator(reportChart.getSubReportURL()));
        }

        plot.setRenderer(renderer);
        // Without a full size, a fresh ChartParam replaces the caller's, so createChart then sees
        // none of the caller's legend or background colours. Width grows by 35 pixels per row with
        // a 700 floor: 30 rows give 1050, while 10 rows give 350 and are raised to 700. Height
        // stays 270.
        if(param == null || param.getHeight() == 0 || param.getWidth() == 0){
            param = new ChartParam();
            param.setHeight(270);
            int width = data.size() * 35;
            if(width < 700){
                width = 700;
            }
            param.setWidth(width);
        }
        return createChart(chart,reportChart,response,param);
    }

    /**
     * Differs from the bar chart in three ways: percentage settings are required, all value series
     * stack into one bar per category, and the percentage line uses axis and dataset index 2. The
     * first value name is used whole as the Y label, with no '@' split.
     */
    private String createStackedBarChart(ReportChart reportChart,List<Map<String, Object>> data,HttpServletResponse response,ChartParam param) {
        String valueNames = reportChart.getValueName();
        String[] valueNameArr = valueNames.split(",");
        List<CategoryDataset> datasets = getStackedBarDataset(data,reportChart.getCategoryColumnName(),
                reportChart.getValueColumnName(),reportChart.getValueName());
        String percentValueColumnNames = reportChart.getPercentageValueColumnName();
        String percentValueNames = reportChart.getPercentageValueName();
        String[] percentValueNameArr = null;
        List<CategoryDataset> percentDatasets = null;
        if(StringUtils.isNotBlank(percentValueNames) && StringUtils.isNotBlank(percentValueColumnNames)){
            percentValueNameArr = percentValueNames.split(",");
            //相对值
            percentDatasets =  getCategoryDataset(data,reportChart.getCategoryColumnName(),
                    reportChart.getPercentageValueColumnName(),reportChart.getPercentageValueName());
        }else{
            // Because this branch throws, percentDatasets is non-null below and holds at least one
            // dataset.
            throw new RuntimeException("统计图表统计率列值未对应");
        }
        String categoryName = reportChart.getCategoryName();
        JFreeChart chart = ChartFactory.createStackedBarChart("", categoryName,valueNameArr[0],datasets.get(0), PlotOrientation.VERTICAL, true, false, false);
        setXYFont(chart,param);
        CategoryPlot plot = chart.getCategoryPlot();
        plot.setOutlinePaint(null);
        if(param != null && param.getPlotBackgroundPaint() != null){
            plot.setBackgroundPaint(ChartColor.decode(param.getPlotBackgroundPaint()));
        }

        StackedBarRenderer barRenderer = new StackedBarRenderer();
        barRenderer.setMaximumBarWidth(0.05);
        barRenderer.setBaseItemLabelsVisible(true);

        // REVERSE is replaced by FORWARD whenever the percentage block runs, which the throw above
        // guarantees. FORWARD draws the stacked bars first and the line over them.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.REVERSE);
        plot.setRenderer(barRenderer);

        //显示相对值
        if(percentDatasets != null && percentDatasets.size() > 0){
            NumberAxis numberaxis3 = new NumberAxis(percentValueNameArr[0]);
            numberaxis3.setNumberFormatOverride(NumberFormat.getPercentInstance());
            numberaxis3.setAutoRange(false);
            numberaxis3.setLowerMargin(0.02D);
            numberaxis3.setUpperMargin(0.02D);
            // Index 2 is used for both the axis and the dataset, and mapDatasetToRangeAxis ties
            // them together; index 1 is left empty.
            plot.setRangeAxis(2,numberaxis3);
            plot.setDataset(2,percentDatasets.get(0));
            plot.mapDatasetToRangeAxis(2,2);
            LineAndShapeRenderer lineandshaperenderer = createLineAndShapeRenderer();
            plot.setRenderer(2,lineandshaperenderer);
            plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        }

        // Same default sizing as the bar chart: 35 pixels per row, at least 700 wide and 270 high.
        if(param == null || param.getHeight() == 0 || param.getWidth() == 0){
            param = new ChartParam();
            param.setHeight(270);
            int width = data.size() * 35;
            if(width < 700){
                width = 700;
            }
            param.setWidth(width);
        }
        return  createChart(chart,reportChart,response,param);
    }

    /**
     * 产生图表文件
     * @param chart
     * @param reportChart
     * @param response
     * @param param
     */
    private String createChart(JFreeChart chart, ReportChart reportChart, HttpServletResponse response,ChartParam param) {
        // A null title becomes an empty one, so TextTitle is never given null text.
        chart.setTitle(new TextTitle(reportChart.getTitle() == null ? "" : reportChart.getTitle(),new Font("宋体",Font.ITALIC,22)));
        // Legend 0 exists because each builder asks the factory for a legend; a chart without one
        // would fail on the next line.
        LegendTitle legend = chart.getLegend(0);

        legend.setItemFont(new Font("宋体",Font.BOLD,14));
        legend.setBorder(0.0, 0.0, 0.0, 0.0);
        if(param != null && param.getLegendItemPaint() != null){
            legend.setItemPaint(ChartColor.decode(param.getLegendItemPaint()));
        }
        if(param != null && param.getLegendBackgroundPaint() != null){
            legend.setBackgroundPaint(ChartColor.decode(param.getLegendBackgroundPaint()));
        }

        if(param != null && param.getBackgroundPaint() != null){
            chart.setBackgroundPaint(ChartColor.decode(param.getBackgroundPaint()));
        }

        // The entity collection is filled while saveChartAsPNG draws the chart, which is why the
        // image map is written only after the save.
        StandardEntityCollection entityCollection = new StandardEntityCollection();
        ChartRenderingInfo info = new ChartRenderingInfo(entityCollection);
        String filename = null;
        try {
            int width = 700;
            int height = 270;
            // Both width and height must be non-zero to replace 700 by 270; a width on its own is
            // ignored.
            if(param != null && param.getWidth() != 0 && param.getHeight() != 0){
                width = param.getWidth();
                height = param.getHeight();
            }
            PrintWriter pw = response.getWriter();
            // Renders the chart to a temporary PNG through JFreeChart's servlet utilities and
            // keeps the returned file name as this method's result.
            filename = ServletUtilities.saveChartAsPNG(chart, width, height,info,null);
            String map = "map0";
            // The literal text 'null' counts as missing. When no name is usable, 'map0' is used
            // and stored back into param.
            if(param != null && StringUtils.isNotBlank(param.getMap()) && !"null".equalsIgnoreCase(param.getMap())){
                map = param.getMap();
            }else{
                if(param == null){
                    param = new ChartParam();
                }
                param.setMap(map);
            }
            // The map markup carries the name chosen above so a page can reference it. It goes
            // into the response body; the PNG itself is not streamed.
            ChartUtilities.writeImageMap(pw, map, info, false);
        } catch (IOException e) {
            log.error("保存图片失败",e);
            throw new RuntimeException("");
        }
        return filename;

    }

    /**
     * 获取统计图表数据集
     * @param data   统计数据
     * @param categoryColumn   统计图表数据字段名
     * @param valueColumns 统计图表值字段名
     * @param valueNames 统计图表值
     * @return
     */
    private List<CategoryDataset> getCategoryDataset(List<Map<String, Object>> data,String categoryColumn,String valueColumns,String valueNames){
        List<CategoryDataset> list = new ArrayList<>();
        int i = 0;
        // Builds one dataset per value column, each holding a single series named by the value
        // name at the same position. A value column with no matching name throws
        // ArrayIndexOutOfBoundsException.
        for(String valueColumn : valueColumns.split(",")){
            String[] valueNameArr = valueNames.split(",");
            DefaultCategoryDataset dataset = new DefaultCategoryDataset();
            String valueName = valueNameArr[i++];
            for(Map<String,Object> row : data){
                Object category = row.get(categoryColumn);
                // Strips anything in angle brackets, so '<b>North</b>' becomes 'North'; a row with
                // a null category throws on toString. Rows whose stripped categories match share
                // one column, and the later value replaces the earlier.
                category = category.toString().replaceAll("<([^>]*?)>","");
                Object value = row.get(valueColumn);
                // Values must be Number instances or null, otherwise the cast throws
                // ClassCastException.
                dataset.addValue((Number)value,valueName,category.toString());
            }
            list.add(dataset);
        }
        return list;
    }

    /**
     * 获取堆叠柱状图图表数据集
     * @param data   统计数据
     * @param categoryColumn   统计图表数据字段名
     * @param valueColumns 统计图表值字段名
     * @param valueNames 统计图表值
     * @return
     */
    public List<CategoryDataset> getStackedBarDataset(List<Map<String, Object>> data, String categoryColumn, String valueColumns, String valueNames) {
        List<CategoryDataset> list = new ArrayList<>();
        int i = 0;
        // The first dataset collects every column as a separate series, which a stacked renderer
        // piles into one bar per category; countDataset holds the per-category totals.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        DefaultCategoryDataset countDataset = new DefaultCategoryDataset();
        Map<String,Number> categoryCount = new HashMap<>();
        for(String valueColumn : valueColumns.split(",")){
            String[] valueNameArr = valueNames.split(",");
            String valueName = valueNameArr[i++];
            // A name like 'Amount@Sales' keeps only 'Sales' as the series key, matching the axis
            // split in createBarChart.
            if(valueName.indexOf("@") > 0){
                String[] temp = valueName.split("@");
                valueName = temp[1];
            }
            for(Map<String,Object> row : data){
                Object category = row.get(categoryColumn);
                category = category.toString().replaceAll("<([^>]*?)>","");
                Object value = row.get(valueColumn);
                dataset.addValue((Number)value,valueName,category.toString());
                //统计各类总和
                if(categoryCount.get(category.toString()) == null){
                    categoryCount.put(category.toString(),(Number)value);
                }else{
                    Number tmp = categoryCount.get(category.toString()).doubleValue()+((Number)value).doubleValue();
                    categoryCount.put(category.toString(),tmp);
                }
            }
        }

        // HashMap iteration order, not row order, decides the category order in the totals
        // dataset.
        for(String cg : categoryCount.keySet()){
            countDataset.addValue(categoryCount.get(cg),"合计",cg);
        }

        list.add(dataset);
        list.add(countDataset);
        return list;
    }


    /**
     * 获取饼图图表数据集
     * 将占比小于1%的数据合并成其它
     * @param data   统计数据
     * @param valueNames   统计图表数据字段名
     * @param valueColumns 统计图表值字段名
     * @return
     */
    private DefaultPieDataset getDefaultPieDataset(List<Map<String, Object>> data, String valueNames, String valueColumns) {
        // The first string names the key column and the second the value column, whatever the
        // parameter names say.
        if(StringUtils.isBlank(valueNames) || StringUtils.isBlank(valueColumns)){
            throw new RuntimeException("统计图表类别列或值列未设置");
        }
        DefaultPieDataset dataset = new DefaultPieDataset();
        Map<String,Number> allMap = new HashMap<>();
        Map<String,Number> xMap = new HashMap<>();
        Map<String,Number> xMap1 = new HashMap<>();
        Number zs = null;
        // Each row's key is String.valueOf the category, so a missing category becomes 'null'. A
        // repeated key replaces its earlier value in allMap, while both values still add into the
        // running total zs.
        for(Map<String,Object> row : data){
            Number value =(Number) row.get(valueColumns);
            allMap.put(String.valueOf(row.get(valueNames)),value);
            if(zs == null){
                zs = value;
            }else{
                zs = value.doubleValue() + zs.doubleValue();
            }
        }
        Set<String> allSet = allMap.keySet();
        // Iterates over a copy of the keys because removing from allMap while walking its key set
        // would throw ConcurrentModificationException.
        String[] allArr = allSet.toArray(new String[0]);
        for(String name : allArr){
            Number v = allMap.get(name);
            // Example: values 500, 300, 196, 3 and 1 total 1000; 3 and 1 fall below 0.01 of that
            // and move to xMap. On empty data zs stays null, but this loop then has nothing to
            // divide.
            if((v.doubleValue()/zs.doubleValue()) < 0.01){
                xMap.put(name,v);
                allMap.remove(name);
            }
        }

        //处理小于1%
        if(xMap.size() == 1){
            allMap.putAll(xMap);
        }else if(xMap.size() > 1){
            Number xZh = null;
            Set<String> xSet  = xMap.keySet();
            for(String name : xSet){
                Number v = xMap.get(name);
                if(xZh == null){
                    xZh = v;
                }else{
                    xZh = v.doubleValue() + xZh.doubleValue();
                }
            }
            allMap.put("其它", xZh);
        }


        allSet = allMap.keySet();
        // Section order follows HashMap iteration, not row order, and '其它' lands wherever its hash
        // places it.
        for(String name : allSet){
            dataset.setValue(name,allMap.get(name));
        }
        return dataset;
    }

    private void setXYFont(JFreeChart chart, ChartParam param) {

        // Only category plots have these axes, which is why the two bar builders call this and the
        // pie builder does not.
        CategoryPlot plot = chart.getCategoryPlot();
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setLowerMargin(0.0D);
        domainAxis.setUpperMargin(0.0D);
        domainAxis.setTickLabelFont(new Font("sans-serif", Font.PLAIN, 14));
        domainAxis.setLabelFont(new Font("宋体",Font.PLAIN,14));
        // Category labels slant upward at 45 degrees. With zero outer margins, a category margin
        // of 0.5 gives half the axis length to the gaps between categories.
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        domainAxis.setTickLabelFont(new Font("宋体", Font.PLAIN, 14));
        domainAxis.setCategoryMargin(0.5D);
        ValueAxis rAxis = plot.getRangeAxis();
        // Adds 20% of the data range as space below and above the plotted values.
        rAxis.setLowerMargin(0.2);
        rAxis.setUpperMargin(0.2);
        rAxis.setLowerBound(0);
        rAxis.setTickLabelFont(new Font("sans-serif", Font.PLAIN, 14));
        rAxis.setLabelFont(new Font("宋体",Font.PLAIN,14));
        chart.getRenderingHints().put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);//关闭文本抗锯齿
        // One colour string paints both axes' lines, titles and tick labels, and it is decoded
        // again for each setter.
        if(param != null && param.getAxisLinePaint() != null){
            domainAxis.setAxisLinePaint(ChartColor.decode(param.getAxisLinePaint()));
            domainAxis.setLabelPaint(ChartColor.decode(param.getAxisLinePaint()));
            domainAxis.setTickLabelPaint(ChartColor.decode(param.getAxisLinePaint()));
            rAxis.setAxisLinePaint(ChartColor.decode(param.getAxisLinePaint()));
            rAxis.setLabelPaint(ChartColor.decode(param.getAxisLinePaint()));
            rAxis.setTickLabelPaint(ChartColor.decode(param.getAxisLinePaint()));
        }
    }

    private LineAndShapeRenderer createLineAndShapeRenderer(){
        LineAndShapeRenderer lineandshaperenderer = new LineAndShapeRenderer();
        // Each percentage dataset has one series, so series 0's magenta is the colour that shows.
        // Shapes mark every data point on the line.
        lineandshaperenderer.setSeriesPaint(0,new Color(255,0,255));
        lineandshaperenderer.setSeriesPaint(1, Color.blue);
        lineandshaperenderer.setSeriesPaint(2, Color.black);
        lineandshaperenderer.setShapesVisible(true);
        return lineandshaperenderer;
    }
}
