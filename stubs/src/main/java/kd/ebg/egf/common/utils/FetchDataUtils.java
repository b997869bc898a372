// Stand-in for the gateway host: its store of account transaction details,
// <ebg.home>/detail/<accNo>/<yyyyMMdd>.json, a JSON array of detail objects.
package kd.ebg.egf.common.utils;

import com.alibaba.fastjson.JSONArray;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;

public class FetchDataUtils {
    public static List<DetailInfoOnReceipt> queryDetailFromReceipt(String bankVersionId, String bankLoginId,
            String accNo, LocalDate date, String currency) {
        Path file = Paths.get(FileStorageUtil.getHomePath(), "detail", accNo,
                date.format(DateTimeFormatter.BASIC_ISO_DATE) + ".json");
        List<DetailInfoOnReceipt> details = new ArrayList<>();
        if (!Files.exists(file)) {
            return details;
        }
        try {
            JSONArray rows = JSONArray.parseArray(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            for (int i = 0; i < rows.size(); i++) {
                details.add(new DetailInfoOnReceipt(rows.getJSONObject(i).toJSONString()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return details;
    }
}
